/* Stand-in for the Aliyun RTC SDK: participant data type of engine notifications, which the stand-in never sends (the real library is not served here). */
package org.webrtc.alirtcInterface;

public class AliParticipantInfo {
}
