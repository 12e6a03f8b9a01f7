package com.zl.swu.entity;

import java.io.Serializable;

/**
 * A home page subject; only named as a field type.
 */
public class SubjectEntity_M implements Serializable {
}
