package brisalor.com.tbnpacificlive;

import java.util.List;

/**
 * Fixes the generic argument List<Program> in a subclass. loadProgrammes reads its field b to
 * build the list type.
 */
class ProgrammeListType extends R2.a_2<List<Program>> {
    public ProgrammeListType() {}
}
