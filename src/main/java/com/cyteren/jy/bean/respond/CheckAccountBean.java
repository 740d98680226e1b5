/*
 * Empty class with no fields or methods, so it holds no values.
 */
package com.cyteren.jy.bean.respond;

public class CheckAccountBean {
}
