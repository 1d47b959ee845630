/*
 * Mutable holder whose one public field points at a MailBoxItemBean; it has no methods.
 */
package com.welveren.gmcchh.newui.query.mailbox.data.entity;

public class MailBoxItemHolder {

	public MailBoxItemBean item;
}
