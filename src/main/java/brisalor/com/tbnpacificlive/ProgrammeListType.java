package brisalor.com.tbnpacificlive;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fixes the generic argument List<Program> in a subclass. loadProgrammes reads its getType() to
 * build the list type.
 */
class ProgrammeListType extends TypeToken<List<Program>> {
    public ProgrammeListType() {}
}
