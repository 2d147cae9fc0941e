// Stand-in for the share SDK's repayment auth data (the app hands none).
package com.lanrovan365.share.pay.data;

public class RePaymentAuthInfo {}
