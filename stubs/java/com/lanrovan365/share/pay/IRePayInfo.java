// Stand-in for the share SDK's repayment auth provider.
package com.lanrovan365.share.pay;

import com.lanrovan365.share.pay.data.RePaymentAuthInfo;

public interface IRePayInfo {

    RePaymentAuthInfo getAuthInfo();
}
