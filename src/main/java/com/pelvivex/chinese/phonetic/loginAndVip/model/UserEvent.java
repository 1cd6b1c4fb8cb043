/*
 * Empty marker that LoginActivity posts on the EventBus after a successful login.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.model;

public class UserEvent {
}
