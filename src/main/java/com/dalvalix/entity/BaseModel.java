package com.dalvalix.entity;

import java.io.Serializable;

/**
 * Base of the server's list models.
 */
public class BaseModel implements Serializable {
}
