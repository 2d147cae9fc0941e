// Stand-in for the link library's processing result base.
package com.lanrovan.lib.link.result;

public class ResultData {
}
