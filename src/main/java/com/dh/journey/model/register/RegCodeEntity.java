package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a register code; only code and msg are read.
 */
public class RegCodeEntity extends BaseEntity {
}
