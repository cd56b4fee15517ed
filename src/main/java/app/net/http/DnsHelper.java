/*
 * Maps host names to fixed IP addresses taken from a domain list, so requests to listed hosts can
 * skip normal name lookup. resolveHost looks the host up in domainList only while enabled is set,
 * and otherwise falls back to the host itself. replaceHost and resolveUrl apply that result to a
 * whole URL by swapping the first occurrence of the host. enabled is read from a stored preference
 * once, at construction. domainList is a public field that callers must fill; until then every
 * host resolves to itself.
 */
package app.net.http;

import android.net.Uri;
import android.text.TextUtils;

import app.news.prefs.AppPreferences;
import app.util.Logger;

import com.privolix.mala.sports.mine.settings.model.entity.DomainListEntity;

import java.util.List;

public class DnsHelper {

    public static class SingletonHolder {
        /**
         * Created when the holder class loads, so the preference is read only then; later
         * preference changes take effect only through setEnabled.
         */
        public static DnsHelper INSTANCE = new DnsHelper();

        public static DnsHelper getInstance() {
            return INSTANCE;
        }
    }

    public static DnsHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean enabled;
    /**
     * Domain-to-IP entries; matching is exact, and the first matching entry wins.
     */
    public List<DomainListEntity.DomainItem> domainList;

    public DnsHelper() {
        enabled = AppPreferences.isUseNetworkOptimize();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 如果是某些域名，用 ip 访问
     */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        String host = uri.getHost();
        // The parsed host is substituted in the original string, so the rest of the URL stays
        // unchanged.
        return replaceHost(url, host);
    }

    /**
     * 如果是某些域名，用 ip 访问
     */
    public String resolveHost(String host) {
        String ip = "";
        // When disabled, no lookup happens and ip stays empty, so the host is returned unchanged.
        if (enabled) {
            ip = findIpForDomain(host);
        }

        // Covers both a disabled helper and a host with no entry, for which findIpForDomain gives
        // null.
        if (TextUtils.isEmpty(ip)) {
            ip = host;
        }

        Logger.debug("DnsHelper", "host:" + host + "," + ip);
        return ip;
    }

    /**
     * 如果是某些域名，用 ip 访问
     */
    public String replaceHost(String url, String host) {
        String ip = resolveHost(host);
        // resolveHost falls back to the host, so this is reached only when the host itself is null
        // or empty.
        if (TextUtils.isEmpty(ip)) {
            return null;
        }

        return url.replaceFirst(host, ip);
    }

    /**
     * 如果是某些域名，用 ip 访问
     */
    private String findIpForDomain(String domain) {
        if (domainList == null || domainList.isEmpty()) {
            return null;
        }

        for (DomainListEntity.DomainItem item : domainList) {
            if (TextUtils.equals(item.getDomain(), domain)) {
                return item.getIp();
            }
        }

        return null;
    }

    /**
     * Matches the value against both the domain and the IP of every entry, and ignores enabled.
     */
    public boolean isKnownHostOrIp(String hostOrIp) {
        if (domainList == null || domainList.isEmpty()) {
            return false;
        }

        for (DomainListEntity.DomainItem item : domainList) {
            if (TextUtils.equals(item.getDomain(), hostOrIp) ||
                    TextUtils.equals(item.getIp(), hostOrIp)) {
                return true;
            }
        }

        return false;
    }


}
