#!/usr/bin/env python3
"""Works out which first-commit files compile, and writes the compiler's excludes in pom.xml and
the matching list in README.md (between the "excluded files" markers).

Run after `mvn generate-sources` (it needs target/classes with the AARs and the R classes):
    python3 build/excludes.py
It compiles every file of src/main/java (and the stand-ins in stubs/java) with javac and no
source path, drops each file that has an error, and repeats until the rest compiles. A file that
uses a dropped file is dropped in the next round, so what is left compiles on its own, as Maven
compiles it.
"""
import collections
import glob
import os
import re
import shutil
import subprocess
import sys

ROOT = "src/main/java/"
OUT = "target/excludes-check"
README_BEGIN = "<!-- excluded files: begin -->"
README_END = "<!-- excluded files: end -->"
# Left out whatever javac says: Room's processor generates this class again in the build.
GENERATED = {ROOT + "com/belbevik/core/channeldao/ChannelDao_Impl.java": "Room's processor generates it"}


def classpath():
    subprocess.run(["mvn", "-B", "-q", "-o", "dependency:build-classpath", "-DincludeScope=compile",
                    "-Dmdep.outputFile=target/compile-classpath.txt"], check=True)
    jars = open("target/compile-classpath.txt").read().strip().split(os.pathsep)
    shutil.rmtree("target/classes/com/belbevik", ignore_errors=True)
    return os.pathsep.join(["target/classes"] + [j for j in jars if not j.endswith(".aar")])


def compile_all(cp, files):
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    with open("target/excludes-files.txt", "w") as f:
        f.write("\n".join(files))
    # Lombok (@SneakyThrows) is the one processor that changes what compiles.
    lombok = [j for j in cp.split(os.pathsep) if "/lombok/" in j]
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-source", "8", "-target", "8",
                        "-processorpath", lombok[0], "-processor",
                        "lombok.launch.AnnotationProcessorHider$AnnotationProcessor",
                        "-implicit:none", "-sourcepath", OUT, "-Xmaxerrs", "100000",
                        "-d", OUT, "-cp", cp, "@target/excludes-files.txt"],
                       capture_output=True, text=True)
    return r.stderr


def missing_symbols(stderr):
    missing = collections.defaultdict(collections.Counter)
    current = None
    for line in stderr.splitlines():
        m = re.match(r"^(\S+\.java):\d+: error: (.*)", line)
        if m:
            current = m.group(1)
            p = re.search(r"package (\S+) does not exist", m.group(2))
            if p:
                missing[current][p.group(1)] += 1
            continue
        s = re.match(r"\s+symbol:\s+class (\w+)", line)
        if s and current:
            missing[current][s.group(1)] += 1
    return missing


def main():
    cp = classpath()
    sources = sorted(glob.glob(ROOT + "**/*.java", recursive=True))
    extra = sorted(glob.glob("stubs/java/**/*.java", recursive=True))
    generated = sorted(glob.glob("target/generated-sources/r/**/*.java", recursive=True))
    excluded, first = set(GENERATED), None
    while True:
        stderr = compile_all(cp, [f for f in sources if f not in excluded] + extra + generated)
        bad = set(re.findall(r"^(\S+\.java):\d+: error", stderr, re.M))
        if first is None:
            first = missing_symbols(stderr)
            with open("target/excludes-errors.txt", "w") as f:
                f.write(stderr)  # the first round's errors, to see what each file misses
        outside = {f for f in bad if not f.startswith(ROOT)}
        if outside:
            sys.exit("errors outside src/main/java:\n" + stderr)
        if not bad:
            break
        excluded |= bad
    print("%d of %d files left out" % (len(excluded), len(sources)))

    # Patterns: a folder whose files are all left out, else the file.
    folders = set()
    for d in sorted({os.path.dirname(f) for f in sources}):
        while d.startswith(ROOT):
            under = [f for f in sources if f.startswith(d + "/")]
            if under and all(f in excluded for f in under):
                folders.add(d)
            d = os.path.dirname(d)
    folders = sorted(d for d in folders if not any(d != o and d.startswith(o + "/") for o in folders))
    rest = sorted(f for f in excluded if not any(f.startswith(d + "/") for d in folders))
    patterns = [(d[len(ROOT):] + "/**", [f for f in excluded if f.startswith(d + "/")]) for d in folders]
    patterns += [(f[len(ROOT):].replace("$$", "*"), [f]) for f in rest]  # Maven reads $$ as $

    pom = open("pom.xml").read()
    lines = "".join("                        <exclude>%s</exclude>\n" % p for p, _ in patterns)
    pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)

    groups = collections.OrderedDict()
    for p, files in patterns:
        counter = collections.Counter()
        for f in files:
            counter.update(first.get(f, {}))
        why = ", ".join("`%s`" % k for k, _ in counter.most_common(6))
        why = GENERATED.get(files[0]) if files[0] in GENERATED else (
            "missing " + why if why else "uses files that are left out")
        groups.setdefault(p.split("/")[2], []).append("- `%s`: %s" % (p, why))
    text = "".join("\n#### `%s`\n\n%s\n" % (k, "\n".join(v)) for k, v in groups.items())
    readme = open("README.md").read()
    readme = re.sub(re.escape(README_BEGIN) + ".*?" + re.escape(README_END),
                    lambda m: README_BEGIN + "\n" + text + "\n" + README_END, readme, flags=re.S)
    open("README.md", "w").write(readme)


if __name__ == "__main__":
    main()
