// Stand-in for the TLS sign-in SDK: the signed-in user's identifier.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;
}
