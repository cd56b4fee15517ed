/*
 * OkHttp DNS hook that maps each host through the shared DnsHelper, then lets the system resolver
 * resolve the resulting IP string or the unchanged host.
 */
package app.net.http;

import android.support.annotation.NonNull;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class DnsResolver implements Dns {

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        String ip = DnsHelper.getInstance().resolveHost(host);
        return Dns.SYSTEM.lookup(ip);
    }
}
