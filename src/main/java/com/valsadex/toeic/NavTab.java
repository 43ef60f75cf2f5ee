/*
 * Lists the five navigation tabs in a fixed order.
 */
package com.valsadex.toeic;

public enum NavTab { TEST, LESSONS, SAVED, DOWNLOADED, PROFILE }
