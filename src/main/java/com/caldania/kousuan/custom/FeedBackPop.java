/*
 * Adds nothing to ParentPop and only inherits its popup setup and show helpers.
 */
package com.caldania.kousuan.custom;

public class FeedBackPop extends ParentPop {
}
