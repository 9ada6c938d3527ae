package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * Only code and msg are read.
 */
public class InviteGroupResponse extends BaseEntity {
}
