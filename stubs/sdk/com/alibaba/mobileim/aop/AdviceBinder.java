// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim.aop): binds an advice class to a point. The stand-in
// posts no reply notifications and its feedback screen is plain, so no bound advice is ever applied.
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
    }
}
