// Stand-in for the dijin query SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.dijin.sdk.query;

public class QuerySDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
