/*
 * Has no members. ItemActionListener.onSuggestedFollowClick takes it as its argument.
 */
package com.drararel.www.bean;

public class SuggestedFollowsListItem {
}
