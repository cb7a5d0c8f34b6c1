/*
 * Holds an alert's two descriptions, timestamp, error code and profile, set once by the
 * constructor, and returns them through the AlertInfo getters. No setters exist, so an instance
 * keeps the values it was built with, and events can pass it to listeners unchanged. Null
 * descriptions or profile are stored as given.
 */
package zaltevo.dmv.internal;

import zaltevo.shared.AlertInfo;

/**
 * The alert raised when an array becomes unreachable or reachable again.
 */
public class SALinkAlertInfo implements AlertInfo {

    private String m_AsciiDescription;
    private String m_UnicodeDescription;
    private long m_TimeStamp;
    private int m_ErrorCode;
    private String m_Profile;

    public SALinkAlertInfo(String asciiDescription, String unicodeDescription, long timeStamp,
                           int errorCode, String profile) {
        m_AsciiDescription = asciiDescription;
        m_UnicodeDescription = unicodeDescription;
        m_TimeStamp = timeStamp;
        m_ErrorCode = errorCode;
        m_Profile = profile;
    }

    public String getASCIIDescription() {
        return m_AsciiDescription;
    }

    public String getUnicodeDescription() {
        return m_UnicodeDescription;
    }

    public int getErrorCode() {
        return m_ErrorCode;
    }

    public long getTimeStamp() {
        return m_TimeStamp;
    }

    public String getProfile() {
        return m_Profile;
    }
}
