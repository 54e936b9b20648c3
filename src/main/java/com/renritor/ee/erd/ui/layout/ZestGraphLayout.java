/*
 * Declares a layout class that has no fields or methods.
 */
package com.renritor.ee.erd.ui.layout;

public class ZestGraphLayout
{
}
