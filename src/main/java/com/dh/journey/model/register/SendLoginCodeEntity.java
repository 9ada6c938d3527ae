package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a login code; only code and msg are read.
 */
public class SendLoginCodeEntity extends BaseEntity {
}
