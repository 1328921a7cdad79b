/*
 * A total count plus a list of Progresses, initialised empty rather than null.
 */
package com.dalvalix.entity;

import java.util.ArrayList;
import java.util.List;

public class ProgressesList {
    public int total;
    public List<Progresses> result = new ArrayList<Progresses>();
}
