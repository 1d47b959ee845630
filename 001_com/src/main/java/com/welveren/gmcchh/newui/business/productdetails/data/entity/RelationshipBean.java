package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

public class RelationshipBean implements Serializable {
}
