// Stand-in for the organization SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.gjj.organization;

public class OrganizationSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
