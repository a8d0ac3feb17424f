// Stand-in for the DataFinder / AppLog SDK (com.bytedance.applog), written from this app's calls; not the library's code.
package com.bytedance.applog;

/** Report server addresses; the values are kept as given. */
public class UriConfig {

    private final String domain;
    private final String[] backupDomains;

    private UriConfig(String domain, String[] backupDomains) {
        this.domain = domain;
        this.backupDomains = backupDomains;
    }

    public static UriConfig createByDomain(String domain, String[] backupDomains) {
        return new UriConfig(domain, backupDomains);
    }
}
