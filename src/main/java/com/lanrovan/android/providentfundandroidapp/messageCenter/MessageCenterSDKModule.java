package com.lanrovan.android.providentfundandroidapp.messageCenter;

/**
 * The message-center module registered with the message-center SDKManager.
 */
public class MessageCenterSDKModule {
}
