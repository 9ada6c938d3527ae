/*
 * Adds no members, so it carries only what BaseEntity defines.
 */
package com.dh.journey.model.register;

import com.dh.journey.model.BaseEntity;

public class ChangePasswordByMobileEntity extends BaseEntity {
}
