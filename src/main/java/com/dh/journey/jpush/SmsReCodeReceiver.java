/*
 * Decodes an incoming SMS broadcast and joins its parts into one text. If that text carries the
 * expected bracketed sender tag, it pulls out the first six-digit run and posts it on the
 * "getReCode" bus key. The posted value is null when the text has no such run.
 */
package com.dh.journey.jpush;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;
import android.util.Log;

import com.belrovio.eventmanager.RxFlowableBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取短信接收验证码
 */
public class SmsReCodeReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {
        String format = intent.getStringExtra("format");
        // Each "pdus" entry is one segment of a possibly multi-part message. From API 23 the
        // segments are decoded with the broadcast's format extra.
        Object[] objs = (Object[]) intent.getExtras().get("pdus");
        SmsMessage[] message = new SmsMessage[objs.length];
        for (int i = 0; i < message.length; i++) {
            if (Build.VERSION.SDK_INT < 23) {
                message[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
            } else {
                message[i] = SmsMessage.createFromPdu((byte[]) objs[i], format);
            }
        }
        String sendNum = message[0].getOriginatingAddress();
        String smsContent = "";
        // 拼接所有分段的短信内容
        for (SmsMessage sms : message) {
            smsContent += sms.getMessageBody();
        }
        Log.i("sssssssssssss", "sms received, length " + smsContent.length());

        if (smsContent.contains("示例公司")){
            // The tag lies between the first 【 and the last 】; for example, "【本地示例公司】验证码123456"
            // gives s = "本地示例公司". The guard below returns early when either bracket is missing or
            // they are out of order, which would otherwise make substring throw.
            int start = smsContent.indexOf("【");
            int end = smsContent.lastIndexOf("】");
            if (start < 0 || end <= start) {
                return;
            }
            String s = smsContent.substring(start + 1, end);
            Log.i("sssssssssssss",s);
            if (s.equals("本地示例公司")){
                RxFlowableBus.getInstance().post("getReCode",getCode(smsContent,6));
            }
        }
    }


    /**
     * 通过正则表达式，获取字符串中第一段指定长度的连续数字
     * @param str   短信内容
     * @param index 验证码长度
     * @return 匹配到的验证码，没有则返回 null
     */
    public  static  String getCode(String str, int index){
        // The lookarounds reject runs inside longer numbers. With index 6, "123456" in "code
        // 123456." matches, but "1234567" gives no match. group(0) and group(1) are equal here.
        String reg = "(?<![0-9])([0-9]{"+index+"})(?![0-9])";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        if(matcher.find()){
            return matcher.group(0);
        }
        return  null;
    }


}
