// Stand-in for the neutron bridge SDK's launcher (plain: logs its lifecycle).
package com.lanrovan.android.neutronbridge;

public class NeutronBridgeLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
