#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR that copy-dependencies put in target/aars, and its classes.jar (and libs/*.jar)
   into target/classes, so the compile and test class paths hold them. A jar built against the
   support library (arouter-api, the SmartRefreshLayout AARs) goes through Jetifier first.
2. Mends the three things in the AARs' resources that Debian's aapt (v1) rejects.
3. Links src/main/res with the AARs' resources into target/resources.ap_ and writes R for the
   app's packages and each AAR's package; R2 (used by ButterKnife code) is a copy of R.
   aapt v1 rejects res/navigation, so navigation graphs live in res/xml and R gets a
   `navigation` class pointing at them.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = "target"
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
APP_RES = "src/main/res"
APP_ASSETS = "src/main/assets"
NAVIGATION = "src/main/navigation-graphs.txt"

# Every package whose R (and R2) the app's code uses.
APP_PACKAGES = [
    "com.belbevik.sd", "com.belbevik.core", "com.belbevik.component_users",
    "com.belbevik.component_volunteer", "com.belbevik.componentothers",
    "com.belbevik.componentpolitics", "com.belbevik.component_live", "com.belbevik.tv",
    "com.belbevik.componentcommon", "com.belbevik.news", "com.belbevik.componentsubscibe",
    "com.belbevik.component_search", "com.belbevik.component.login",
    "com.belbevik.component_short_videos",
]


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            z.extract(name, dest)


def jetify(jar):
    out = jar[:-4] + "-jetified.jar"
    if not os.path.exists(out):
        cp = os.pathsep.join(sorted(glob.glob(os.path.join(TARGET, "jetifier", "*.jar"))))
        subprocess.run(["java", "-cp", cp, "build/Jetify.java", jar, out], check=True)
    return out


def uses_support_library(jar):
    marker = jar + ".support"
    if not os.path.exists(marker):
        with zipfile.ZipFile(jar) as z:
            found = any(b"android/support/" in z.read(n) for n in z.namelist() if n.endswith(".class"))
        open(marker, "w").write("yes" if found else "no")
    return open(marker).read() == "yes"


def unpack():
    packages = []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(UNPACKED, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            mend_resources(os.path.join(dest, "res"))
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            # AndroidX keeps a few android.support names of its own (e.g. IResultReceiver).
            if not package.startswith("androidx.") and uses_support_library(jar):
                jar = jetify(jar)
            unzip_classes(jar, CLASSES)
        res = os.path.join(dest, "res")
        packages.append((package, res if os.path.isdir(res) and os.listdir(res) else None))
    return packages


def mend_resources(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        folder = os.path.basename(os.path.dirname(path))
        mended = text
        if folder.startswith("values"):
            mended = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', mended)
            mended = re.sub(r'(<attr[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r"\1", mended)
            mended = re.sub(r'(<attr)\s+format="[^"]*"([^>]*name="android:[^"]+")', r"\1\2", mended)
        else:
            mended = mended.replace('"@id/', '"@+id/')
        if mended != text:
            open(path, "w", encoding="utf-8").write(mended)


def link(packages):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    extra = APP_PACKAGES[1:] + [p for p, _ in packages]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", GEN, "-M", MANIFEST,
           "-S", APP_RES]
    for _, res in packages:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(APP_ASSETS):
        cmd += ["-A", APP_ASSETS]
    cmd += ["--extra-packages", ":".join(extra), "-I", FRAMEWORK,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    graphs = []
    if os.path.exists(NAVIGATION):
        graphs = [l.strip() for l in open(NAVIGATION, encoding="utf-8") if l.strip()]
    for package in APP_PACKAGES:
        folder = os.path.join(GEN, *package.split("."))
        r_java = os.path.join(folder, "R.java")
        text = open(r_java, encoding="utf-8").read()
        if graphs:
            xml = text[text.index("public static final class xml {"):]
            fields = "".join(
                "        public static final int %s = %s;\n" % (g, re.search(
                    r"public static final int %s=(0x[0-9a-f]+);" % g, xml).group(1)) for g in graphs)
            text = re.sub(r"\n}\s*$", "\n    public static final class navigation {\n" + fields + "    }\n}\n", text)
            open(r_java, "w", encoding="utf-8").write(text)
        open(os.path.join(folder, "R2.java"), "w", encoding="utf-8").write(
            text.replace("public final class R {", "public final class R2 {"))


def main():
    os.makedirs(CLASSES, exist_ok=True)
    link(unpack())


if __name__ == "__main__":
    sys.exit(main())
