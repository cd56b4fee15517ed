package app.net.http;

import b.b.a.f0;

import e.q;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class DnsResolver implements q {

    @f0
    @Override
    public List<InetAddress> a(@f0 String host) throws UnknownHostException {
        // Unmapped hosts come back unchanged before being passed on.
        String ip = DnsHelper.getInstance().resolveHost(host);
        return q.a.a(ip);
    }
}
