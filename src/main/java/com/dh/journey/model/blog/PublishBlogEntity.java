package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

/**
 * Only code and msg are read.
 */
public class PublishBlogEntity extends BaseEntity {
}
