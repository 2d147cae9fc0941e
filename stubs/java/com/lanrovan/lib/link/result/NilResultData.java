// Stand-in for the link library's empty result.
package com.lanrovan.lib.link.result;

public class NilResultData extends ResultData {
}
