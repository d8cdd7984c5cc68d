/*
 * Stand-in for the SIP library's account settings (net.gotev.sipservice over PJSIP): what the app
 * registers with the PBX. The stand-in SIP service keeps it under its id "sip:<username>@<realm>";
 * RemoteParty.registeredAccount shows the registrar's view of it.
 */
package net.gotev.sipservice;

import android.os.Parcel;
import android.os.Parcelable;

public class SipAccountData implements Parcelable {

    private String callId;
    private String username;
    private String password;
    private String realm;
    private String host;
    private int port = 5060;
    private boolean tcpTransport;
    private int regExpirationTimeout = 300;
    private String contactUriParams;

    public SipAccountData() {
    }

    public SipAccountData setCallId(String callId) {
        this.callId = callId;
        return this;
    }

    public SipAccountData setUsername(String username) {
        this.username = username;
        return this;
    }

    public SipAccountData setPassword(String password) {
        this.password = password;
        return this;
    }

    public SipAccountData setRealm(String realm) {
        this.realm = realm;
        return this;
    }

    public SipAccountData setHost(String host) {
        this.host = host;
        return this;
    }

    public SipAccountData setPort(int port) {
        this.port = port;
        return this;
    }

    public SipAccountData setTcpTransport(boolean tcpTransport) {
        this.tcpTransport = tcpTransport;
        return this;
    }

    public SipAccountData setRegExpirationTimeout(int regExpirationTimeout) {
        this.regExpirationTimeout = regExpirationTimeout;
        return this;
    }

    public SipAccountData setContactUriParams(String contactUriParams) {
        this.contactUriParams = contactUriParams;
        return this;
    }

    public String getIdUri() {
        return "sip:" + username + "@" + realm;
    }

    public String getCallId() {
        return callId;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getContactUriParams() {
        return contactUriParams;
    }

    /** The registrar accepts an account that names a user, its password, realm and host. */
    boolean hasCredentials() {
        return !isEmpty(username) && !isEmpty(password) && !isEmpty(realm) && !isEmpty(host);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(realm);
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeInt(tcpTransport ? 1 : 0);
        dest.writeInt(regExpirationTimeout);
        dest.writeString(contactUriParams);
    }

    public static final Creator<SipAccountData> CREATOR = new Creator<SipAccountData>() {
        @Override
        public SipAccountData createFromParcel(Parcel in) {
            return new SipAccountData()
                    .setCallId(in.readString())
                    .setUsername(in.readString())
                    .setPassword(in.readString())
                    .setRealm(in.readString())
                    .setHost(in.readString())
                    .setPort(in.readInt())
                    .setTcpTransport(in.readInt() == 1)
                    .setRegExpirationTimeout(in.readInt())
                    .setContactUriParams(in.readString());
        }

        @Override
        public SipAccountData[] newArray(int size) {
            return new SipAccountData[size];
        }
    };
}
