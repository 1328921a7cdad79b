/*
 * Carries one string, held in a field named genderType, as an unchangeable payload.
 */
package com.dalvalix.event;

public class TypeFaceEvent {

    private String genderType;

    public String getGenderType() {
        return genderType;
    }

    public TypeFaceEvent(String genderType) {
        this.genderType = genderType;
    }
}
