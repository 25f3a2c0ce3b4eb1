/*
 * Stand-in for the Gemius SDK, which is not on any registry: an audience-measurement service is not
 * rebuilt. Only the members the app calls; hits are recorded to the log (tag "Gemius").
 */
package com.gemius.sdk.stream;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramData {

    public enum ProgramType { AUDIO }

    private Integer _duration;
    private ProgramType _programType;
    private String _typology;
    private String _name;
    private final Map<String, String> _customParameters = new LinkedHashMap<>();

    public Integer getDuration() {
        return _duration;
    }

    public void setDuration(Integer duration) {
        _duration = duration;
    }

    public ProgramType getProgramType() {
        return _programType;
    }

    public void setProgramType(ProgramType programType) {
        _programType = programType;
    }

    public String getTypology() {
        return _typology;
    }

    public void setTypology(String typology) {
        _typology = typology;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void addCustomParameter(String name, String value) {
        _customParameters.put(name, value);
    }

    @Override
    public String toString() {
        return _name + " " + _programType + " typology=" + _typology + " duration=" + _duration + " " + _customParameters;
    }
}
