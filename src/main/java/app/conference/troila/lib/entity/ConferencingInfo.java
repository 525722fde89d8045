package app.conference.troila.lib.entity;

/**
 * The conference to join, as the JavaScript side sends it in "RNData".
 */
public class ConferencingInfo {
    /**
     * Only getters exist; nothing in this class sets the fields.
     */
    private String displayName;
    private String hostURL;
    private String pin;
    private String conferencingCode;

    public String getDisplayName() {
        return displayName;
    }

    public String getHostURL() {
        return hostURL;
    }

    public String getPin() {
        return pin;
    }

    public String getConferencingCode() {
        return conferencingCode;
    }
}
