/*
 * Holds 158 fixed int arrays in public static final fields and fills every one of them in a single
 * static initializer, which runs once, when the class is first initialized. Nothing in this class
 * reads the arrays, so any reader gets exactly the order and length written here, and moving a
 * value changes the index it is found at. The fields are declared in the text order of their
 * numeric suffix (1, 10, 100, 101, ...) but assigned in numeric order. That difference is
 * harmless, because Java only requires each blank final field to be assigned exactly once before
 * the initializer ends. Some arrays are filled by index-by-index stores into a sized array and
 * others by array initializers; both forms yield an array with the same contents.
 */
package com.velrabex.happylucky.webwhatspro;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * default one, and an instance carries no state because every field is static. Only the field
 * references are final, not the array elements: a store such as attrIdsGroup5[0] = 0 from any code
 * changes the value that every other reader of that field sees, because all readers share the one
 * array the field holds.
 */
public final class StyleableAttrs {
    /**
     * Built first in the initializer from 29 separate stores. The values 2130968852 to 2130968857
     * sit at indices 3 to 8 here and at indices 5 to 10 of attrIdsGroup148, so a value does not
     * keep its index from one array to another.
     */
    public static final int[] attrIdsGroup1;

    /**
     * Its last value, 16843161, is also the first value of attrIdsGroup11 and the only value of
     * attrIdsGroup136. Those three arrays hold it at indices 1, 0 and 0.
     */
    public static final int[] attrIdsGroup10;

    public static final int[] attrIdsGroup100;

    public static final int[] attrIdsGroup101;

    public static final int[] attrIdsGroup102;

    public static final int[] attrIdsGroup103;

    public static final int[] attrIdsGroup104;

    public static final int[] attrIdsGroup105;

    public static final int[] attrIdsGroup106;

    public static final int[] attrIdsGroup107;

    public static final int[] attrIdsGroup108;

    public static final int[] attrIdsGroup109;

    public static final int[] attrIdsGroup11;

    public static final int[] attrIdsGroup110;

    public static final int[] attrIdsGroup111;

    /**
     * Holds the same four values, in the same order, as attrIdsGroup113, but the two fields refer
     * to separate arrays. A == test between them is false, and a change to an element of one array
     * does not show in the other.
     */
    public static final int[] attrIdsGroup112;

    public static final int[] attrIdsGroup113;

    public static final int[] attrIdsGroup114;

    public static final int[] attrIdsGroup115;

    public static final int[] attrIdsGroup116;

    public static final int[] attrIdsGroup117;

    public static final int[] attrIdsGroup118;

    public static final int[] attrIdsGroup119;

    public static final int[] attrIdsGroup12;

    public static final int[] attrIdsGroup120;

    public static final int[] attrIdsGroup121;

    public static final int[] attrIdsGroup122;

    public static final int[] attrIdsGroup123;

    public static final int[] attrIdsGroup124;

    public static final int[] attrIdsGroup125;

    public static final int[] attrIdsGroup126;

    public static final int[] attrIdsGroup127;

    public static final int[] attrIdsGroup128;

    public static final int[] attrIdsGroup129;

    public static final int[] attrIdsGroup13;

    public static final int[] attrIdsGroup130;

    public static final int[] attrIdsGroup131;

    public static final int[] attrIdsGroup132;

    public static final int[] attrIdsGroup133;

    public static final int[] attrIdsGroup134;

    public static final int[] attrIdsGroup135;

    public static final int[] attrIdsGroup136;

    public static final int[] attrIdsGroup137;

    public static final int[] attrIdsGroup138;

    public static final int[] attrIdsGroup139;

    public static final int[] attrIdsGroup14;

    /**
     * Holds the same ten values as attrIdsGroup141, each in its own array. Its first three values,
     * and three of its later ones, also make up all of attrIdsGroup28.
     */
    public static final int[] attrIdsGroup140;

    public static final int[] attrIdsGroup141;

    public static final int[] attrIdsGroup142;

    public static final int[] attrIdsGroup143;

    public static final int[] attrIdsGroup144;

    public static final int[] attrIdsGroup145;

    public static final int[] attrIdsGroup146;

    public static final int[] attrIdsGroup147;

    public static final int[] attrIdsGroup148;

    public static final int[] attrIdsGroup149;

    public static final int[] attrIdsGroup15;

    public static final int[] attrIdsGroup150;

    public static final int[] attrIdsGroup151;

    public static final int[] attrIdsGroup152;

    public static final int[] attrIdsGroup153;

    public static final int[] attrIdsGroup154;

    public static final int[] attrIdsGroup155;

    public static final int[] attrIdsGroup156;

    public static final int[] attrIdsGroup157;

    public static final int[] attrIdsGroup158;

    public static final int[] attrIdsGroup16;

    public static final int[] attrIdsGroup17;

    public static final int[] attrIdsGroup18;

    public static final int[] attrIdsGroup19;

    /**
     * Its single value, 16842931, is also index 0 of attrIdsGroup43 and of attrIdsGroup74.
     */
    public static final int[] attrIdsGroup2;

    public static final int[] attrIdsGroup20;

    public static final int[] attrIdsGroup21;

    public static final int[] attrIdsGroup22;

    public static final int[] attrIdsGroup23;

    public static final int[] attrIdsGroup24;

    public static final int[] attrIdsGroup25;

    public static final int[] attrIdsGroup26;

    public static final int[] attrIdsGroup27;

    public static final int[] attrIdsGroup28;

    public static final int[] attrIdsGroup29;

    public static final int[] attrIdsGroup3;

    public static final int[] attrIdsGroup30;

    public static final int[] attrIdsGroup31;

    public static final int[] attrIdsGroup32;

    public static final int[] attrIdsGroup33;

    public static final int[] attrIdsGroup34;

    public static final int[] attrIdsGroup35;

    public static final int[] attrIdsGroup36;

    public static final int[] attrIdsGroup37;

    public static final int[] attrIdsGroup38;

    public static final int[] attrIdsGroup39;

    public static final int[] attrIdsGroup4;

    public static final int[] attrIdsGroup40;

    public static final int[] attrIdsGroup41;

    public static final int[] attrIdsGroup42;

    public static final int[] attrIdsGroup43;

    public static final int[] attrIdsGroup44;

    public static final int[] attrIdsGroup45;

    public static final int[] attrIdsGroup46;

    public static final int[] attrIdsGroup47;

    public static final int[] attrIdsGroup48;

    public static final int[] attrIdsGroup49;

    public static final int[] attrIdsGroup5;

    public static final int[] attrIdsGroup50;

    public static final int[] attrIdsGroup51;

    public static final int[] attrIdsGroup52;

    public static final int[] attrIdsGroup53;

    public static final int[] attrIdsGroup54;

    public static final int[] attrIdsGroup55;

    public static final int[] attrIdsGroup56;

    public static final int[] attrIdsGroup57;

    public static final int[] attrIdsGroup58;

    public static final int[] attrIdsGroup59;

    public static final int[] attrIdsGroup6;

    public static final int[] attrIdsGroup60;

    public static final int[] attrIdsGroup61;

    public static final int[] attrIdsGroup62;

    public static final int[] attrIdsGroup63;

    public static final int[] attrIdsGroup64;

    public static final int[] attrIdsGroup65;

    public static final int[] attrIdsGroup66;

    public static final int[] attrIdsGroup67;

    public static final int[] attrIdsGroup68;

    public static final int[] attrIdsGroup69;

    public static final int[] attrIdsGroup7;

    public static final int[] attrIdsGroup70;

    public static final int[] attrIdsGroup71;

    public static final int[] attrIdsGroup72;

    public static final int[] attrIdsGroup73;

    public static final int[] attrIdsGroup74;

    public static final int[] attrIdsGroup75;

    public static final int[] attrIdsGroup76;

    public static final int[] attrIdsGroup77;

    public static final int[] attrIdsGroup78;

    public static final int[] attrIdsGroup79;

    public static final int[] attrIdsGroup8;

    public static final int[] attrIdsGroup80;

    public static final int[] attrIdsGroup81;

    public static final int[] attrIdsGroup82;

    public static final int[] attrIdsGroup83;

    public static final int[] attrIdsGroup84;

    public static final int[] attrIdsGroup85;

    public static final int[] attrIdsGroup86;

    /**
     * Holds the same two values, in the same order, as attrIdsGroup88. Each initializer creates
     * its own array, so the two fields are equal by Arrays.equals but are not the same object.
     */
    public static final int[] attrIdsGroup87;

    public static final int[] attrIdsGroup88;

    public static final int[] attrIdsGroup89;

    /**
     * Holds the same six values, in the same order, as attrIdsGroup135. The two initializers build
     * two distinct arrays with identical contents.
     */
    public static final int[] attrIdsGroup9;

    public static final int[] attrIdsGroup90;

    public static final int[] attrIdsGroup91;

    public static final int[] attrIdsGroup92;

    public static final int[] attrIdsGroup93;

    public static final int[] attrIdsGroup94;

    public static final int[] attrIdsGroup95;

    public static final int[] attrIdsGroup96;

    public static final int[] attrIdsGroup97;

    public static final int[] attrIdsGroup98;

    public static final int[] attrIdsGroup99;

    static {
        // The length 29 fixes the array size before any store, so the stores below must use
        // exactly indices 0 to 28. A store at index 29 would throw ArrayIndexOutOfBoundsException
        // inside the static initializer; that surfaces as ExceptionInInitializerError and leaves
        // the class unusable for the rest of the run. A skipped index would instead keep the
        // default value 0.
        int[] group1Ids = new int[29];
        group1Ids[0] = 2130968662;
        group1Ids[1] = 2130968669;
        group1Ids[2] = 2130968670;
        group1Ids[3] = 2130968852;
        group1Ids[4] = 2130968853;
        group1Ids[5] = 2130968854;
        group1Ids[6] = 2130968855;
        group1Ids[7] = 2130968856;
        group1Ids[8] = 2130968857;
        group1Ids[9] = 2130968895;
        group1Ids[10] = 2130968921;
        group1Ids[11] = 2130968922;
        group1Ids[12] = 2130968948;
        group1Ids[13] = 2130969045;
        group1Ids[14] = 2130969052;
        group1Ids[15] = 2130969058;
        group1Ids[16] = 2130969059;
        group1Ids[17] = 2130969062;
        group1Ids[18] = 2130969074;
        group1Ids[19] = 2130969094;
        group1Ids[20] = 2130969216;
        group1Ids[21] = 2130969305;
        group1Ids[22] = 2130969354;
        group1Ids[23] = 2130969371;
        group1Ids[24] = 2130969372;
        group1Ids[25] = 2130969456;
        group1Ids[26] = 2130969460;
        group1Ids[27] = 2130969560;
        group1Ids[28] = 2130969572;
        // The field and the local name one array, not a copy. The local is not used after this
        // line, so the contents are final at this point unless outside code later writes into the
        // array.
        attrIdsGroup1 = group1Ids;
        attrIdsGroup2 = new int[] { 16842931 };
        // Its only value, 16843071, also appears in attrIdsGroup27 at index 0, in attrIdsGroup38
        // and attrIdsGroup41 at index 11, in attrIdsGroup39 at index 9, and in attrIdsGroup146 and
        // attrIdsGroup149 at index 3.
        attrIdsGroup3 = new int[] { 16843071 };
        // A zero-length array: its length is 0, a loop over it runs zero times, and reading any
        // index throws ArrayIndexOutOfBoundsException.
        attrIdsGroup4 = new int[0];
        // Five of these six values also occur in attrIdsGroup1, but at other positions. For
        // example, 2130969045 is index 3 here and index 13 there, and 2130969572 is index 5 here
        // and index 28 there. Only 2130968814 is absent from attrIdsGroup1.
        attrIdsGroup5 = new int[] { 2130968662, 2130968669, 2130968814, 2130969045, 2130969460, 2130969572 };
        attrIdsGroup6 = new int[] { 2130968972, 2130969080 };
        attrIdsGroup7 = new int[] { 2130968632, 2130968633, 2130968634 };
        attrIdsGroup8 = new int[] { 16842994, 2130968716, 2130968717, 2130969193, 2130969194, 2130969301, 2130969419, 2130969421 };
        attrIdsGroup9 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        attrIdsGroup10 = new int[] { 16842960, 16843161 };
        attrIdsGroup11 = new int[] { 16843161, 16843849, 16843850, 16843851 };
        attrIdsGroup12 = new int[] { 16842964, 16843919, 16844096, 2130968948, 2130968973, 2130969183, 2130969184, 2130969450 };
        attrIdsGroup13 = new int[] { 2130969444, 2130969445, 2130969447, 2130969448 };
        attrIdsGroup14 = new int[] { 2130969181, 2130969182 };
        attrIdsGroup15 = new int[] { 16843033, 2130969435, 2130969558, 2130969559 };
        attrIdsGroup16 = new int[] { 16843074, 2130969554, 2130969555, 2130969556 };
        attrIdsGroup17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        // Twenty-one stores fill indices 0 to 20. The last two values, 2130969510 and 2130969538,
        // are also the last two of attrIdsGroup144, and in both arrays 2130969023 and 2130969032
        // come earlier.
        int[] group18Ids = new int[21];
        group18Ids[0] = 16842804;
        group18Ids[1] = 2130968656;
        group18Ids[2] = 2130968657;
        group18Ids[3] = 2130968658;
        group18Ids[4] = 2130968659;
        group18Ids[5] = 2130968660;
        group18Ids[6] = 2130968930;
        group18Ids[7] = 2130968931;
        group18Ids[8] = 2130968932;
        group18Ids[9] = 2130968933;
        group18Ids[10] = 2130968935;
        group18Ids[11] = 2130968936;
        group18Ids[12] = 2130968937;
        group18Ids[13] = 2130968938;
        group18Ids[14] = 2130969001;
        group18Ids[15] = 2130969023;
        group18Ids[16] = 2130969032;
        group18Ids[17] = 2130969117;
        group18Ids[18] = 2130969186;
        group18Ids[19] = 2130969510;
        group18Ids[20] = 2130969538;
        attrIdsGroup18 = group18Ids;
        // With 127 slots, indices 0 to 126, this is the longest array built here. Its values
        // ascend from 16842839 at index 0 to 2130969627 at index 126. Indices 2 to 14 hold the 13
        // consecutive values 2130968595 to 2130968607; 2130968608 is skipped, so index 15 resumes
        // at 2130968609.
        int[] group19Ids = new int[127];
        group19Ids[0] = 16842839;
        group19Ids[1] = 16842926;
        group19Ids[2] = 2130968595;
        group19Ids[3] = 2130968596;
        group19Ids[4] = 2130968597;
        group19Ids[5] = 2130968598;
        group19Ids[6] = 2130968599;
        group19Ids[7] = 2130968600;
        group19Ids[8] = 2130968601;
        group19Ids[9] = 2130968602;
        group19Ids[10] = 2130968603;
        group19Ids[11] = 2130968604;
        group19Ids[12] = 2130968605;
        group19Ids[13] = 2130968606;
        group19Ids[14] = 2130968607;
        group19Ids[15] = 2130968609;
        group19Ids[16] = 2130968610;
        group19Ids[17] = 2130968611;
        group19Ids[18] = 2130968612;
        group19Ids[19] = 2130968613;
        group19Ids[20] = 2130968614;
        group19Ids[21] = 2130968615;
        group19Ids[22] = 2130968616;
        group19Ids[23] = 2130968617;
        group19Ids[24] = 2130968618;
        group19Ids[25] = 2130968619;
        group19Ids[26] = 2130968620;
        group19Ids[27] = 2130968621;
        group19Ids[28] = 2130968622;
        group19Ids[29] = 2130968623;
        group19Ids[30] = 2130968624;
        group19Ids[31] = 2130968625;
        group19Ids[32] = 2130968626;
        group19Ids[33] = 2130968627;
        group19Ids[34] = 2130968631;
        group19Ids[35] = 2130968636;
        group19Ids[36] = 2130968637;
        group19Ids[37] = 2130968638;
        group19Ids[38] = 2130968639;
        group19Ids[39] = 2130968655;
        group19Ids[40] = 2130968692;
        group19Ids[41] = 2130968709;
        group19Ids[42] = 2130968710;
        group19Ids[43] = 2130968711;
        group19Ids[44] = 2130968712;
        group19Ids[45] = 2130968713;
        group19Ids[46] = 2130968718;
        group19Ids[47] = 2130968719;
        group19Ids[48] = 2130968770;
        group19Ids[49] = 2130968779;
        group19Ids[50] = 2130968822;
        group19Ids[51] = 2130968823;
        group19Ids[52] = 2130968824;
        group19Ids[53] = 2130968825;
        group19Ids[54] = 2130968826;
        group19Ids[55] = 2130968827;
        group19Ids[56] = 2130968828;
        group19Ids[57] = 2130968835;
        group19Ids[58] = 2130968836;
        group19Ids[59] = 2130968842;
        group19Ids[60] = 2130968867;
        group19Ids[61] = 2130968912;
        group19Ids[62] = 2130968917;
        group19Ids[63] = 2130968918;
        group19Ids[64] = 2130968923;
        group19Ids[65] = 2130968925;
        group19Ids[66] = 2130968940;
        group19Ids[67] = 2130968941;
        group19Ids[68] = 2130968944;
        group19Ids[69] = 2130968945;
        group19Ids[70] = 2130968947;
        group19Ids[71] = 2130969058;
        group19Ids[72] = 2130969072;
        group19Ids[73] = 2130969189;
        group19Ids[74] = 2130969190;
        group19Ids[75] = 2130969191;
        group19Ids[76] = 2130969192;
        group19Ids[77] = 2130969195;
        group19Ids[78] = 2130969196;
        group19Ids[79] = 2130969197;
        group19Ids[80] = 2130969198;
        group19Ids[81] = 2130969199;
        group19Ids[82] = 2130969200;
        group19Ids[83] = 2130969201;
        group19Ids[84] = 2130969202;
        group19Ids[85] = 2130969203;
        group19Ids[86] = 2130969331;
        group19Ids[87] = 2130969332;
        group19Ids[88] = 2130969333;
        group19Ids[89] = 2130969353;
        group19Ids[90] = 2130969355;
        group19Ids[91] = 2130969375;
        group19Ids[92] = 2130969377;
        group19Ids[93] = 2130969378;
        group19Ids[94] = 2130969379;
        group19Ids[95] = 2130969396;
        group19Ids[96] = 2130969399;
        group19Ids[97] = 2130969401;
        group19Ids[98] = 2130969402;
        group19Ids[99] = 2130969432;
        group19Ids[100] = 2130969433;
        group19Ids[101] = 2130969475;
        group19Ids[102] = 2130969521;
        group19Ids[103] = 2130969523;
        group19Ids[104] = 2130969524;
        group19Ids[105] = 2130969525;
        group19Ids[106] = 2130969527;
        group19Ids[107] = 2130969528;
        group19Ids[108] = 2130969529;
        group19Ids[109] = 2130969530;
        group19Ids[110] = 2130969533;
        group19Ids[111] = 2130969534;
        group19Ids[112] = 2130969575;
        group19Ids[113] = 2130969576;
        group19Ids[114] = 2130969577;
        group19Ids[115] = 2130969578;
        group19Ids[116] = 2130969608;
        group19Ids[117] = 2130969618;
        group19Ids[118] = 2130969619;
        group19Ids[119] = 2130969620;
        group19Ids[120] = 2130969621;
        group19Ids[121] = 2130969622;
        group19Ids[122] = 2130969623;
        group19Ids[123] = 2130969624;
        group19Ids[124] = 2130969625;
        group19Ids[125] = 2130969626;
        group19Ids[126] = 2130969627;
        attrIdsGroup19 = group19Ids;
        // Its second value, 2130969401, is also stored at index 97 of attrIdsGroup19.
        attrIdsGroup20 = new int[] { 16843534, 2130969401 };
        attrIdsGroup21 = new int[] { 2130968663, 2130968673, 2130968675, 2130969060, 2130969259, 2130969311, 2130969607 };
        attrIdsGroup22 = new int[] {
                16843065, 2130969050, 2130969075, 2130969270, 2130969411, 2130969413, 2130969585, 2130969588, 2130969590 };
        // Indices 8 to 10 hold 2130969324, 2130969326 and 2130969327, the same three values that
        // open attrIdsGroup63. attrIdsGroup63 adds 2130969330 after them.
        attrIdsGroup23 = new int[] {
                2130968671, 2130968948, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969053, 2130969324, 2130969326, 2130969327 };
        attrIdsGroup24 = new int[] { 2130969089 };
        // Eighteen values in ascending order. Indices 12 to 15 repeat all four values of
        // attrIdsGroup63, and indices 16 and 17 repeat the pair 2130969405 and 2130969408 that
        // makes up attrIdsGroup89.
        attrIdsGroup25 = new int[] {
                16843039, 16843840, 2130968671, 2130968682, 2130968683, 2130968684, 2130968685,
                2130968686, 2130968688, 2130968689, 2130968690, 2130969040, 2130969324, 2130969326, 2130969327, 2130969330, 2130969405, 2130969408 };
        attrIdsGroup26 = new int[] { 2130968643 };
        // Of the seven consecutive values 2130968858 to 2130968864 that attrIdsGroup129 holds,
        // this array keeps five. It leaves out 2130968860 and 2130968863, so its last five entries
        // are not a contiguous run.
        attrIdsGroup27 = new int[] { 16843071, 16843072, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968858, 2130968859, 2130968861, 2130968862, 2130968864 };
        attrIdsGroup28 = new int[] { 16843247, 16843248, 16843249, 2130968920, 2130969466, 2130969467 };
        // Forty-two slots, indices 0 to 41, in ascending order. Indices 37 and 38 hold 2130969405
        // and 2130969408, the same pair that forms all of attrIdsGroup89.
        int[] group29Ids = new int[42];
        group29Ids[0] = 16842804;
        group29Ids[1] = 16842901;
        group29Ids[2] = 16842904;
        group29Ids[3] = 16842923;
        group29Ids[4] = 16843039;
        group29Ids[5] = 16843087;
        group29Ids[6] = 16843237;
        group29Ids[7] = 2130968773;
        group29Ids[8] = 2130968774;
        group29Ids[9] = 2130968777;
        group29Ids[10] = 2130968778;
        group29Ids[11] = 2130968780;
        group29Ids[12] = 2130968781;
        group29Ids[13] = 2130968782;
        group29Ids[14] = 2130968784;
        group29Ids[15] = 2130968785;
        group29Ids[16] = 2130968786;
        group29Ids[17] = 2130968787;
        group29Ids[18] = 2130968788;
        group29Ids[19] = 2130968789;
        group29Ids[20] = 2130968790;
        group29Ids[21] = 2130968795;
        group29Ids[22] = 2130968796;
        group29Ids[23] = 2130968797;
        group29Ids[24] = 2130968799;
        group29Ids[25] = 2130968807;
        group29Ids[26] = 2130968808;
        group29Ids[27] = 2130968809;
        group29Ids[28] = 2130968810;
        group29Ids[29] = 2130968811;
        group29Ids[30] = 2130968812;
        group29Ids[31] = 2130968813;
        group29Ids[32] = 2130968962;
        group29Ids[33] = 2130969051;
        group29Ids[34] = 2130969063;
        group29Ids[35] = 2130969068;
        group29Ids[36] = 2130969386;
        group29Ids[37] = 2130969405;
        group29Ids[38] = 2130969408;
        group29Ids[39] = 2130969415;
        group29Ids[40] = 2130969535;
        group29Ids[41] = 2130969539;
        attrIdsGroup29 = group29Ids;


        // Shares 2130969403 and 2130969424 with attrIdsGroup83. They sit at indices 4 and 6 here
        // and at indices 1 and 2 there, because this array has a different number of earlier
        // values.
        attrIdsGroup30 = new int[] { 2130968772, 2130968791, 2130968792, 2130968793, 2130969403, 2130969422, 2130969424 };
        attrIdsGroup31 = new int[] { 2130969076, 2130969078, 2130969079 };
        attrIdsGroup32 = new int[] { 2130968803, 2130968806 };
        // Its middle value, 2130969251, is the sole value of attrIdsGroup119.
        attrIdsGroup33 = new int[] { 2130968804, 2130969251, 2130969404 };




        // Twenty slots. Indices 3 to 9 hold the consecutive run 2130968975 to 2130968981, and
        // index 10 then skips ahead to 2130968984.
        int[] group34Ids = new int[20];
        group34Ids[0] = 2130968818;
        group34Ids[1] = 2130968819;
        group34Ids[2] = 2130968865;
        group34Ids[3] = 2130968975;
        group34Ids[4] = 2130968976;
        group34Ids[5] = 2130968977;
        group34Ids[6] = 2130968978;
        group34Ids[7] = 2130968979;
        group34Ids[8] = 2130968980;
        group34Ids[9] = 2130968981;
        group34Ids[10] = 2130968984;
        group34Ids[11] = 2130969034;
        group34Ids[12] = 2130969262;
        group34Ids[13] = 2130969391;
        group34Ids[14] = 2130969393;
        group34Ids[15] = 2130969451;
        group34Ids[16] = 2130969560;
        group34Ids[17] = 2130969562;
        group34Ids[18] = 2130969563;
        group34Ids[19] = 2130969574;
        attrIdsGroup34 = group34Ids;




        attrIdsGroup35 = new int[] { 2130969125, 2130969126 };
        attrIdsGroup36 = new int[] { 16843173, 16843551, 2130968644 };
        attrIdsGroup37 = new int[] { 16843015, 2130968714, 2130968720, 2130968721 };




        // 110 slots, indices 0 to 109. Most of its values also appear in attrIdsGroup41, but at
        // shifted positions. For example, 16843551 is index 13 here and index 15 there, because
        // attrIdsGroup41 places two extra values before it. An index that is right for one of
        // these arrays therefore cannot be reused for the other.
        int[] group38Ids = new int[110];
        group38Ids[0] = 16842948;
        group38Ids[1] = 16842960;
        group38Ids[2] = 16842972;
        group38Ids[3] = 16842996;
        group38Ids[4] = 16842997;
        group38Ids[5] = 16842999;
        group38Ids[6] = 16843000;
        group38Ids[7] = 16843001;
        group38Ids[8] = 16843002;
        group38Ids[9] = 16843039;
        group38Ids[10] = 16843040;
        group38Ids[11] = 16843071;
        group38Ids[12] = 16843072;
        group38Ids[13] = 16843551;
        group38Ids[14] = 16843552;
        group38Ids[15] = 16843553;
        group38Ids[16] = 16843554;
        group38Ids[17] = 16843555;
        group38Ids[18] = 16843556;
        group38Ids[19] = 16843557;
        group38Ids[20] = 16843558;
        group38Ids[21] = 16843559;
        group38Ids[22] = 16843560;
        group38Ids[23] = 16843701;
        group38Ids[24] = 16843702;
        group38Ids[25] = 16843770;
        group38Ids[26] = 16843840;
        group38Ids[27] = 2130968647;
        group38Ids[28] = 2130968677;
        group38Ids[29] = 2130968678;
        group38Ids[30] = 2130968679;
        group38Ids[31] = 2130968768;
        group38Ids[32] = 2130968847;
        group38Ids[33] = 2130968848;
        group38Ids[34] = 2130968929;
        group38Ids[35] = 2130969003;
        group38Ids[36] = 2130969004;
        group38Ids[37] = 2130969005;
        group38Ids[38] = 2130969006;
        group38Ids[39] = 2130969007;
        group38Ids[40] = 2130969008;
        group38Ids[41] = 2130969009;
        group38Ids[42] = 2130969010;
        group38Ids[43] = 2130969011;
        group38Ids[44] = 2130969012;
        group38Ids[45] = 2130969013;
        group38Ids[46] = 2130969014;
        group38Ids[47] = 2130969015;
        group38Ids[48] = 2130969017;
        group38Ids[49] = 2130969018;
        group38Ids[50] = 2130969019;
        group38Ids[51] = 2130969020;
        group38Ids[52] = 2130969021;
        group38Ids[53] = 2130969127;
        group38Ids[54] = 2130969128;
        group38Ids[55] = 2130969129;
        group38Ids[56] = 2130969130;
        group38Ids[57] = 2130969131;
        group38Ids[58] = 2130969132;
        group38Ids[59] = 2130969133;
        group38Ids[60] = 2130969134;
        group38Ids[61] = 2130969135;
        group38Ids[62] = 2130969136;
        group38Ids[63] = 2130969137;
        group38Ids[64] = 2130969138;
        group38Ids[65] = 2130969139;
        group38Ids[66] = 2130969140;
        group38Ids[67] = 2130969141;
        group38Ids[68] = 2130969142;
        group38Ids[69] = 2130969143;
        group38Ids[70] = 2130969144;
        group38Ids[71] = 2130969145;
        group38Ids[72] = 2130969146;
        group38Ids[73] = 2130969147;
        group38Ids[74] = 2130969148;
        group38Ids[75] = 2130969149;
        group38Ids[76] = 2130969150;
        group38Ids[77] = 2130969151;
        group38Ids[78] = 2130969152;
        group38Ids[79] = 2130969153;
        group38Ids[80] = 2130969154;
        group38Ids[81] = 2130969155;
        group38Ids[82] = 2130969156;
        group38Ids[83] = 2130969157;
        group38Ids[84] = 2130969158;
        group38Ids[85] = 2130969159;
        group38Ids[86] = 2130969160;
        group38Ids[87] = 2130969161;
        group38Ids[88] = 2130969162;
        group38Ids[89] = 2130969163;
        group38Ids[90] = 2130969164;
        group38Ids[91] = 2130969165;
        group38Ids[92] = 2130969166;
        group38Ids[93] = 2130969167;
        group38Ids[94] = 2130969168;
        group38Ids[95] = 2130969170;
        group38Ids[96] = 2130969171;
        group38Ids[97] = 2130969172;
        group38Ids[98] = 2130969173;
        group38Ids[99] = 2130969174;
        group38Ids[100] = 2130969175;
        group38Ids[101] = 2130969176;
        group38Ids[102] = 2130969177;
        group38Ids[103] = 2130969295;
        group38Ids[104] = 2130969296;
        group38Ids[105] = 2130969339;
        group38Ids[106] = 2130969347;
        group38Ids[107] = 2130969594;
        group38Ids[108] = 2130969596;
        group38Ids[109] = 2130969609;
        attrIdsGroup38 = group38Ids;
        // 91 slots. Like attrIdsGroup38 and attrIdsGroup41, it holds the runs from 2130969003 to
        // 2130969021 and from 2130969127 to 2130969177. In all three arrays those runs leave out
        // 2130969016 and 2130969169, so the indices do not follow the values by a fixed offset.
        int[] group39Ids = new int[91];
        group39Ids[0] = 16842948;
        group39Ids[1] = 16842965;
        group39Ids[2] = 16842966;
        group39Ids[3] = 16842967;
        group39Ids[4] = 16842968;
        group39Ids[5] = 16842969;
        group39Ids[6] = 16842972;
        group39Ids[7] = 16843039;
        group39Ids[8] = 16843040;
        group39Ids[9] = 16843071;
        group39Ids[10] = 16843072;
        group39Ids[11] = 16843699;
        group39Ids[12] = 16843700;
        group39Ids[13] = 16843840;
        group39Ids[14] = 2130968677;
        group39Ids[15] = 2130968678;
        group39Ids[16] = 2130968679;
        group39Ids[17] = 2130968768;
        group39Ids[18] = 2130968844;
        group39Ids[19] = 2130968847;
        group39Ids[20] = 2130968848;
        group39Ids[21] = 2130969003;
        group39Ids[22] = 2130969004;
        group39Ids[23] = 2130969005;
        group39Ids[24] = 2130969006;
        group39Ids[25] = 2130969007;
        group39Ids[26] = 2130969008;
        group39Ids[27] = 2130969009;
        group39Ids[28] = 2130969010;
        group39Ids[29] = 2130969011;
        group39Ids[30] = 2130969012;
        group39Ids[31] = 2130969013;
        group39Ids[32] = 2130969014;
        group39Ids[33] = 2130969015;
        group39Ids[34] = 2130969017;
        group39Ids[35] = 2130969018;
        group39Ids[36] = 2130969019;
        group39Ids[37] = 2130969020;
        group39Ids[38] = 2130969021;
        group39Ids[39] = 2130969119;
        group39Ids[40] = 2130969127;
        group39Ids[41] = 2130969128;
        group39Ids[42] = 2130969129;
        group39Ids[43] = 2130969130;
        group39Ids[44] = 2130969131;
        group39Ids[45] = 2130969132;
        group39Ids[46] = 2130969133;
        group39Ids[47] = 2130969134;
        group39Ids[48] = 2130969135;
        group39Ids[49] = 2130969136;
        group39Ids[50] = 2130969137;
        group39Ids[51] = 2130969138;
        group39Ids[52] = 2130969139;
        group39Ids[53] = 2130969140;
        group39Ids[54] = 2130969141;
        group39Ids[55] = 2130969142;
        group39Ids[56] = 2130969143;
        group39Ids[57] = 2130969144;
        group39Ids[58] = 2130969145;
        group39Ids[59] = 2130969146;
        group39Ids[60] = 2130969147;
        group39Ids[61] = 2130969148;
        group39Ids[62] = 2130969149;
        group39Ids[63] = 2130969150;
        group39Ids[64] = 2130969151;
        group39Ids[65] = 2130969152;
        group39Ids[66] = 2130969153;
        group39Ids[67] = 2130969154;
        group39Ids[68] = 2130969155;
        group39Ids[69] = 2130969156;
        group39Ids[70] = 2130969157;
        group39Ids[71] = 2130969158;
        group39Ids[72] = 2130969159;
        group39Ids[73] = 2130969160;
        group39Ids[74] = 2130969161;
        group39Ids[75] = 2130969162;
        group39Ids[76] = 2130969163;
        group39Ids[77] = 2130969164;
        group39Ids[78] = 2130969165;
        group39Ids[79] = 2130969166;
        group39Ids[80] = 2130969167;
        group39Ids[81] = 2130969168;
        group39Ids[82] = 2130969170;
        group39Ids[83] = 2130969171;
        group39Ids[84] = 2130969172;
        group39Ids[85] = 2130969173;
        group39Ids[86] = 2130969174;
        group39Ids[87] = 2130969175;
        group39Ids[88] = 2130969176;
        group39Ids[89] = 2130969177;
        group39Ids[90] = 2130969180;
        attrIdsGroup39 = group39Ids;
        attrIdsGroup40 = new int[] { 2130968850, 2130969351 };

        // 112 slots. Its values are those of attrIdsGroup38 plus 16843189 and 16843190 (indices 13
        // and 14) and 2130968911 (index 36), minus 2130969609, which ends attrIdsGroup38. That
        // gives 110 + 3 - 1 = 112.
        int[] group41Ids = new int[112];
        group41Ids[0] = 16842948;
        group41Ids[1] = 16842960;
        group41Ids[2] = 16842972;
        group41Ids[3] = 16842996;
        group41Ids[4] = 16842997;
        group41Ids[5] = 16842999;
        group41Ids[6] = 16843000;
        group41Ids[7] = 16843001;
        group41Ids[8] = 16843002;
        group41Ids[9] = 16843039;
        group41Ids[10] = 16843040;
        group41Ids[11] = 16843071;
        group41Ids[12] = 16843072;
        group41Ids[13] = 16843189;
        group41Ids[14] = 16843190;
        group41Ids[15] = 16843551;
        group41Ids[16] = 16843552;
        group41Ids[17] = 16843553;
        group41Ids[18] = 16843554;
        group41Ids[19] = 16843555;
        group41Ids[20] = 16843556;
        group41Ids[21] = 16843557;
        group41Ids[22] = 16843558;
        group41Ids[23] = 16843559;
        group41Ids[24] = 16843560;
        group41Ids[25] = 16843701;
        group41Ids[26] = 16843702;
        group41Ids[27] = 16843770;
        group41Ids[28] = 16843840;
        group41Ids[29] = 2130968647;
        group41Ids[30] = 2130968677;
        group41Ids[31] = 2130968678;
        group41Ids[32] = 2130968679;
        group41Ids[33] = 2130968768;
        group41Ids[34] = 2130968847;
        group41Ids[35] = 2130968848;
        group41Ids[36] = 2130968911;
        group41Ids[37] = 2130968929;
        group41Ids[38] = 2130969003;
        group41Ids[39] = 2130969004;
        group41Ids[40] = 2130969005;
        group41Ids[41] = 2130969006;
        group41Ids[42] = 2130969007;
        group41Ids[43] = 2130969008;
        group41Ids[44] = 2130969009;
        group41Ids[45] = 2130969010;
        group41Ids[46] = 2130969011;
        group41Ids[47] = 2130969012;
        group41Ids[48] = 2130969013;
        group41Ids[49] = 2130969014;
        group41Ids[50] = 2130969015;
        group41Ids[51] = 2130969017;
        group41Ids[52] = 2130969018;
        group41Ids[53] = 2130969019;
        group41Ids[54] = 2130969020;
        group41Ids[55] = 2130969021;
        group41Ids[56] = 2130969127;
        group41Ids[57] = 2130969128;
        group41Ids[58] = 2130969129;
        group41Ids[59] = 2130969130;
        group41Ids[60] = 2130969131;
        group41Ids[61] = 2130969132;
        group41Ids[62] = 2130969133;
        group41Ids[63] = 2130969134;
        group41Ids[64] = 2130969135;
        group41Ids[65] = 2130969136;
        group41Ids[66] = 2130969137;
        group41Ids[67] = 2130969138;
        group41Ids[68] = 2130969139;
        group41Ids[69] = 2130969140;
        group41Ids[70] = 2130969141;
        group41Ids[71] = 2130969142;
        group41Ids[72] = 2130969143;
        group41Ids[73] = 2130969144;
        group41Ids[74] = 2130969145;
        group41Ids[75] = 2130969146;
        group41Ids[76] = 2130969147;
        group41Ids[77] = 2130969148;
        group41Ids[78] = 2130969149;
        group41Ids[79] = 2130969150;
        group41Ids[80] = 2130969151;
        group41Ids[81] = 2130969152;
        group41Ids[82] = 2130969153;
        group41Ids[83] = 2130969154;
        group41Ids[84] = 2130969155;
        group41Ids[85] = 2130969156;
        group41Ids[86] = 2130969157;
        group41Ids[87] = 2130969158;
        group41Ids[88] = 2130969159;
        group41Ids[89] = 2130969160;
        group41Ids[90] = 2130969161;
        group41Ids[91] = 2130969162;
        group41Ids[92] = 2130969163;
        group41Ids[93] = 2130969164;
        group41Ids[94] = 2130969165;
        group41Ids[95] = 2130969166;
        group41Ids[96] = 2130969167;
        group41Ids[97] = 2130969168;
        group41Ids[98] = 2130969170;
        group41Ids[99] = 2130969171;
        group41Ids[100] = 2130969172;
        group41Ids[101] = 2130969173;
        group41Ids[102] = 2130969174;
        group41Ids[103] = 2130969175;
        group41Ids[104] = 2130969176;
        group41Ids[105] = 2130969177;
        group41Ids[106] = 2130969295;
        group41Ids[107] = 2130969296;
        group41Ids[108] = 2130969339;
        group41Ids[109] = 2130969347;
        group41Ids[110] = 2130969594;
        group41Ids[111] = 2130969596;
        attrIdsGroup41 = group41Ids;

        // Two stores into a length-2 array give the same contents as a two-value initializer. With
        // this form, the stated length and the set of indices written must agree.
        int[] group42Ids = new int[2];
        group42Ids[0] = 2130969113;
        group42Ids[1] = 2130969449;
        attrIdsGroup42 = group42Ids;
        // Index 0, 16842931, is the lone value of attrIdsGroup2. Index 4, 2130969169, is the value
        // skipped by the long runs in attrIdsGroup38, attrIdsGroup39 and attrIdsGroup41.
        int[] group43Ids = new int[7];
        group43Ids[0] = 16842931;
        group43Ids[1] = 2130969122;
        group43Ids[2] = 2130969123;
        group43Ids[3] = 2130969124;
        group43Ids[4] = 2130969169;
        group43Ids[5] = 2130969178;
        group43Ids[6] = 2130969179;
        attrIdsGroup43 = group43Ids;
        // Thirty-eight slots filled with one unbroken run: index i holds 2130968730 + i. As a
        // check, the last value is 2130968767 at index 37, and 2130968767 - 2130968730 + 1 = 38,
        // which matches the allocated length, so no slot is left at 0.
        int[] group44Ids = new int[38];
        group44Ids[0] = 2130968730;
        group44Ids[1] = 2130968731;
        group44Ids[2] = 2130968732;
        group44Ids[3] = 2130968733;
        group44Ids[4] = 2130968734;
        group44Ids[5] = 2130968735;
        group44Ids[6] = 2130968736;
        group44Ids[7] = 2130968737;
        group44Ids[8] = 2130968738;
        group44Ids[9] = 2130968739;
        group44Ids[10] = 2130968740;
        group44Ids[11] = 2130968741;
        group44Ids[12] = 2130968742;
        group44Ids[13] = 2130968743;
        group44Ids[14] = 2130968744;
        group44Ids[15] = 2130968745;
        group44Ids[16] = 2130968746;
        group44Ids[17] = 2130968747;
        group44Ids[18] = 2130968748;
        group44Ids[19] = 2130968749;
        group44Ids[20] = 2130968750;
        group44Ids[21] = 2130968751;
        group44Ids[22] = 2130968752;
        group44Ids[23] = 2130968753;
        group44Ids[24] = 2130968754;
        group44Ids[25] = 2130968755;
        group44Ids[26] = 2130968756;
        group44Ids[27] = 2130968757;
        group44Ids[28] = 2130968758;
        group44Ids[29] = 2130968759;
        group44Ids[30] = 2130968760;
        group44Ids[31] = 2130968761;
        group44Ids[32] = 2130968762;
        group44Ids[33] = 2130968763;
        group44Ids[34] = 2130968764;
        group44Ids[35] = 2130968765;
        group44Ids[36] = 2130968766;
        group44Ids[37] = 2130968767;
        attrIdsGroup44 = group44Ids;
        attrIdsGroup45 = new int[] { 2130968654, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968898, 2130968899 };
        // These four consecutive values, 2130968582 to 2130968585, are exactly the gap left inside
        // attrIdsGroup158.
        attrIdsGroup46 = new int[] { 2130968582, 2130968583, 2130968584, 2130968585 };
        // Opens with the six consecutive values 16843250 to 16843255. Those follow directly on
        // 16843247 to 16843249, which open attrIdsGroup28, attrIdsGroup140 and attrIdsGroup141.
        attrIdsGroup47 = new int[] { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968913, 2130968914, 2130968915, 2130968919, 2130969308, 2130969356 };

        // Eight slots, and all of indices 0 to 7 are written below. The blank lines between stores
        // have no effect on the result.
        int[] group48Ids = new int[8];
        group48Ids[0] = 2130968652;
        group48Ids[1] = 2130968653;
        group48Ids[2] = 2130968676;
        group48Ids[3] = 2130968821;

        group48Ids[4] = 2130968934;
        group48Ids[5] = 2130969039;
        group48Ids[6] = 2130969431;

        group48Ids[7] = 2130969542;
        attrIdsGroup48 = group48Ids;



        // Its single value, 2130969605, is also the last value of attrIdsGroup77, at index 4.
        attrIdsGroup49 = new int[] { 2130969605 };
        attrIdsGroup50 = new int[] { 2130968817, 2130968948, 2130968982, 2130969051, 2130969415, 2130969420 };
        attrIdsGroup51 = new int[] { 2130968680, 2130968681 };
        // Seventeen ascending values. Indices 13 and 14 hold the pair 2130969405 and 2130969408,
        // which is all of attrIdsGroup89.
        attrIdsGroup52 = new int[] { 16842766, 2130968671, 2130968672, 2130968691, 2130968948, 2130968962, 2130968990, 2130968991, 2130969051, 2130969061, 2130969261, 2130969370, 2130969386, 2130969405, 2130969408, 2130969415, 2130969603 };
        // Holds only 2130968680, the first of the two values in attrIdsGroup51.
        attrIdsGroup53 = new int[] { 2130968680 };
        attrIdsGroup54 = new int[] { 2130969103, 2130969187 };
        // Seven consecutive values: index i holds 2130969024 + i, for i from 0 to 6.
        attrIdsGroup55 = new int[] { 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030 };
        attrIdsGroup56 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969022, 2130969031, 2130969032, 2130969033, 2130969601 };
        attrIdsGroup57 = new int[] { 16843017, 16843264, 2130969035 };
        attrIdsGroup58 = new int[] { 16842755, 16842960, 16842961 };
        // Equals attrIdsGroup58 without its middle value 16842960, so 16842961 moves from index 2
        // there to index 1 here.
        attrIdsGroup59 = new int[] { 16842755, 16842961 };
        attrIdsGroup60 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        attrIdsGroup61 = new int[] { 16843173, 16844052 };
        attrIdsGroup62 = new int[] { 2130968646, 2130968708, 2130968866, 2130968886, 2130969322, 2130969388, 2130969389, 2130969390, 2130969611 };


        // The missing space after the third comma has no effect. The first three values are also
        // indices 8 to 10 of attrIdsGroup23, and all four are indices 12 to 15 of attrIdsGroup25.
        attrIdsGroup63 = new int[] { 2130969324, 2130969326, 2130969327,2130969330 };


        // Eighteen slots. Indices 0 to 9 are the consecutive values 16843551 to 16843560, followed
        // by 16843770 and 16843840 and then six larger values.
        int[] group64Ids = new int[18];
        group64Ids[0] = 16843551;
        group64Ids[1] = 16843552;
        group64Ids[2] = 16843553;
        group64Ids[3] = 16843554;
        group64Ids[4] = 16843555;
        group64Ids[5] = 16843556;
        group64Ids[6] = 16843557;
        group64Ids[7] = 16843558;
        group64Ids[8] = 16843559;
        group64Ids[9] = 16843560;
        group64Ids[10] = 16843770;
        group64Ids[11] = 16843840;
        group64Ids[12] = 2130968888;
        group64Ids[13] = 2130969037;
        group64Ids[14] = 2130969295;
        group64Ids[15] = 2130969297;
        group64Ids[16] = 2130969594;
        group64Ids[17] = 2130969596;
        attrIdsGroup64=group64Ids;



        // Twenty slots. After 16843551 it jumps to 16843554, leaving out 16843552 and 16843553,
        // which attrIdsGroup64 keeps. So indices 1 to 15 here hold the values at indices 3 to 17
        // of attrIdsGroup64, and indices 16 to 19 add 2130969613 to 2130969616.
        int[] group65Ids = new int[20];
        group65Ids[0] = 16843551;
        group65Ids[1] = 16843554;
        group65Ids[2] = 16843555;
        group65Ids[3] = 16843556;
        group65Ids[4] = 16843557;
        group65Ids[5] = 16843558;
        group65Ids[6] = 16843559;
        group65Ids[7] = 16843560;
        group65Ids[8] = 16843770;
        group65Ids[9] = 16843840;
        group65Ids[10] = 2130968888;
        group65Ids[11] = 2130969037;
        group65Ids[12] = 2130969295;
        group65Ids[13] = 2130969297;
        group65Ids[14] = 2130969594;
        group65Ids[15] = 2130969596;
        group65Ids[16] = 2130969613;
        group65Ids[17] = 2130969614;
        group65Ids[18] = 2130969615;
        group65Ids[19] = 2130969616;
        attrIdsGroup65 = group65Ids;
        // Three more zero-length arrays, like attrIdsGroup4. Each new int[0] is a distinct object,
        // so the four empty fields differ under == even though Arrays.equals reports any two of
        // them equal.
        attrIdsGroup66 = new int[0];
        attrIdsGroup67 = new int[0];
        attrIdsGroup68 = new int[0];
        // Twelve slots. Indices 6 to 9 hold the consecutive values 2130969341 to 2130969344.
        int[] group69Ids = new int[12];
        group69Ids[0] = 2130968888;
        group69Ids[1] = 2130968929;
        group69Ids[2] = 2130969037;
        group69Ids[3] = 2130969111;
        group69Ids[4] = 2130969297;
        group69Ids[5] = 2130969339;
        group69Ids[6] = 2130969341;
        group69Ids[7] = 2130969342;
        group69Ids[8] = 2130969343;
        group69Ids[9] = 2130969344;
        group69Ids[10] = 2130969425;
        group69Ids[11] = 2130969594;
        attrIdsGroup69 = group69Ids;



        // Indices 0 to 15 match those of attrIdsGroup65, but the tail differs by one. Indices 16
        // to 19 hold 2130969612 to 2130969615 here and 2130969613 to 2130969616 there, so index 16
        // reads 2130969612 here and 2130969613 there.
        int[] group70Ids = new int[20];
        group70Ids[0] = 16843551;
        group70Ids[1] = 16843554;
        group70Ids[2] = 16843555;
        group70Ids[3] = 16843556;
        group70Ids[4] = 16843557;
        group70Ids[5] = 16843558;
        group70Ids[6] = 16843559;
        group70Ids[7] = 16843560;
        group70Ids[8] = 16843770;
        group70Ids[9] = 16843840;
        group70Ids[10] = 2130968888;
        group70Ids[11] = 2130969037;
        group70Ids[12] = 2130969295;
        group70Ids[13] = 2130969297;
        group70Ids[14] = 2130969594;
        group70Ids[15] = 2130969596;
        group70Ids[16] = 2130969612;
        group70Ids[17] = 2130969613;
        group70Ids[18] = 2130969614;
        group70Ids[19] = 2130969615;
        attrIdsGroup70 = group70Ids;
        attrIdsGroup71 = new int[] {
                2130969037, 2130969297, 2130969298, 2130969299, 2130969313, 2130969315, 2130969316, 2130969598, 2130969599, 2130969600 };
        // Sixty-eight slots. The blank lines before the stores change nothing. From index 15 the
        // values climb from 2130969127 as they do in attrIdsGroup38, but 2130969158 is left out.
        // So index 45 holds 2130969157, and index 46 holds 2130969159 instead of 2130969158.
        int[] group72Ids = new int[68];



        group72Ids[0] = 16842948;
        group72Ids[1] = 16842996;
        group72Ids[2] = 16842997;
        group72Ids[3] = 16842999;
        group72Ids[4] = 16843000;
        group72Ids[5] = 16843001;
        group72Ids[6] = 16843002;
        group72Ids[7] = 16843701;
        group72Ids[8] = 16843702;
        group72Ids[9] = 2130968677;
        group72Ids[10] = 2130968678;
        group72Ids[11] = 2130968679;
        group72Ids[12] = 2130968768;
        group72Ids[13] = 2130968847;
        group72Ids[14] = 2130968848;
        group72Ids[15] = 2130969127;
        group72Ids[16] = 2130969128;
        group72Ids[17] = 2130969129;
        group72Ids[18] = 2130969130;
        group72Ids[19] = 2130969131;
        group72Ids[20] = 2130969132;
        group72Ids[21] = 2130969133;
        group72Ids[22] = 2130969134;
        group72Ids[23] = 2130969135;
        group72Ids[24] = 2130969136;
        group72Ids[25] = 2130969137;
        group72Ids[26] = 2130969138;
        group72Ids[27] = 2130969139;
        group72Ids[28] = 2130969140;
        group72Ids[29] = 2130969141;
        group72Ids[30] = 2130969142;
        group72Ids[31] = 2130969143;
        group72Ids[32] = 2130969144;
        group72Ids[33] = 2130969145;
        group72Ids[34] = 2130969146;
        group72Ids[35] = 2130969147;
        group72Ids[36] = 2130969148;
        group72Ids[37] = 2130969149;
        group72Ids[38] = 2130969150;
        group72Ids[39] = 2130969151;
        group72Ids[40] = 2130969152;
        group72Ids[41] = 2130969153;
        group72Ids[42] = 2130969154;
        group72Ids[43] = 2130969155;
        group72Ids[44] = 2130969156;
        group72Ids[45] = 2130969157;
        group72Ids[46] = 2130969159;
        group72Ids[47] = 2130969160;
        group72Ids[48] = 2130969161;
        group72Ids[49] = 2130969162;
        group72Ids[50] = 2130969163;
        group72Ids[51] = 2130969164;
        group72Ids[52] = 2130969165;
        group72Ids[53] = 2130969166;
        group72Ids[54] = 2130969167;
        group72Ids[55] = 2130969168;
        group72Ids[56] = 2130969170;
        group72Ids[57] = 2130969171;
        group72Ids[58] = 2130969172;
        group72Ids[59] = 2130969173;
        group72Ids[60] = 2130969174;
        group72Ids[61] = 2130969175;
        group72Ids[62] = 2130969176;
        group72Ids[63] = 2130969177;
        group72Ids[64] = 2130969260;
        group72Ids[65] = 2130969264;
        group72Ids[66] = 2130969269;
        group72Ids[67] = 2130969273;
        attrIdsGroup72 = group72Ids;
        // Declared without a value; the next statement both allocates the array and makes the
        // first store.
        int[] group73Ids;
        (group73Ids = new int[9])[0] = 16842927;
        group73Ids[1] = 16842948;
        group73Ids[2] = 16843046;
        group73Ids[3] = 16843047;
        group73Ids[4] = 16843048;
        group73Ids[5] = 2130968922;
        group73Ids[6] = 2130968924;
        group73Ids[7] = 2130969265;
        group73Ids[8] = 2130969414;
        attrIdsGroup73 = group73Ids;
        attrIdsGroup74 = new int[] { 16842931, 16842996, 16842997, 16843137 };
        attrIdsGroup75 = new int[] { 2130969073, 2130969077 };
        attrIdsGroup76 = new int[] { 16843436, 16843437 };
        // Starts with the same four values, at the same indices 0 to 3, as attrIdsGroup103, then
        // adds 2130969605 at index 4.
        attrIdsGroup77 = new int[] { 16842930, 16843256, 2130968963, 2130968964, 2130969605 };
        // Twelve consecutive values: index i holds 2130969204 + i, ending with 2130969215 at index
        // 11.
        attrIdsGroup78 = new int[] {
                2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215 };
        attrIdsGroup79 = new int[] { 2130968664, 2130968665, 2130968666, 2130968667 };
        attrIdsGroup80 = new int[] { 2130969228, 2130969229, 2130969230, 2130969231, 2130969232 };
        attrIdsGroup81 = new int[] { 16843296 };
        attrIdsGroup82 = new int[] {
                16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968874, 2130968948, 2130969062, 2130969064,
                2130969065, 2130969066, 2130969069, 2130969070, 2130969386, 2130969405, 2130969408, 2130969452, 2130969453 };
        attrIdsGroup83 = new int[] { 2130968771, 2130969403, 2130969424 };
        // Its last three values, 2130969628 to 2130969630, are still well below Integer.MAX_VALUE
        // (2147483647), so every literal here fits in an int without overflow.
        attrIdsGroup84 = new int[] { 16843277, 2130968900, 2130968901, 2130968902, 2130968903, 2130969310, 2130969376, 2130969628, 2130969629, 2130969630 };
        attrIdsGroup85 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969087, 2130969096, 2130969097, 2130969104, 2130969105, 2130969109 };
        attrIdsGroup86 = new int[] {
                16843237, 2130968725, 2130968773, 2130968775, 2130968776, 2130968777, 2130969386, 2130969405, 2130969408, 2130969446, 2130969452, 2130969453 };
        // Its first value, 2130968720, also sits at index 2 of attrIdsGroup37. Its second value,
        // 2130969604, is the only value of attrIdsGroup139.
        attrIdsGroup87 = new int[] { 2130968720, 2130969604 };
        attrIdsGroup88 = new int[] { 2130968720, 2130969604 };
        attrIdsGroup89 = new int[] { 2130969405, 2130969408 };
        attrIdsGroup90 = new int[] { 16843958, 16844159, 2130969186 };
        // Differs from attrIdsGroup90 only at index 0 (16842804 here, 16843958 there); indices 1
        // and 2 are the same in both.
        attrIdsGroup91 = new int[] { 16842804, 16844159, 2130969186 };
        attrIdsGroup92 = new int[] { 2130968805, 2130969112 };
        attrIdsGroup93 = new int[] { 2130969304, 2130969457, 2130969561 };
        attrIdsGroup94 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        // Twenty-three values in ascending order: the first 13 are below 16844000 and the last 10
        // are above 2130968000. Index 13 holds 2130968608, the value that attrIdsGroup19 skips
        // between indices 14 and 15.
        attrIdsGroup95 = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375,
                2130968608, 2130968628, 2130968630, 2130968645, 2130968851, 2130969069, 2130969070, 2130969312, 2130969412, 2130969580 };
        attrIdsGroup96 = new int[] {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969369, 2130969454 };
        attrIdsGroup97 = new int[] {
                2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279 };
        attrIdsGroup98 = new int[] {
                2130968647, 2130968929, 2130969294, 2130969296, 2130969339, 2130969594 };
        attrIdsGroup99 = new int[] { 2130969314, 2130969317 };
        attrIdsGroup100 = new int[] {
                2130968650, 2130968887, 2130969119, 2130969280, 2130969295, 2130969416 };
        attrIdsGroup101 = new int[] { 2130968904, 2130969120 };
        attrIdsGroup102 = new int[] { 2130969507, 2130969508, 2130969509 };
        attrIdsGroup103 = new int[] { 16842930, 16843256, 2130968963, 2130968964 };
        attrIdsGroup104 = new int[] {
                2130968671, 2130968948, 2130969086, 2130969091, 2130969092, 2130969095, 2130969107, 2130969108, 2130969109, 2130969116, 2130969266 };
        attrIdsGroup105 = new int[] { 2130969044, 2130969267 };
        attrIdsGroup106 = new int[] {
                16842964, 16842973, 16843039, 2130968948, 2130969044, 2130969086, 2130969088, 2130969090, 2130969091, 2130969092, 2130969093, 2130969096,
                2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969106, 2130969109, 2130969266, 2130969405, 2130969408 };
        attrIdsGroup107 = new int[] { 2130968802, 2130969506 };
        attrIdsGroup108 = new int[] {
                2130968926, 2130968927, 2130968928, 2130969185, 2130969256, 2130969263, 2130969300, 2130969309, 2130969318, 2130969581, 2130969582, 2130969583 };
        attrIdsGroup109 = new int[] { 16843126, 16843465, 2130969321 };
        attrIdsGroup110 = new int[] { 2130969443 };
        // Thirty-six values in ascending order: the first 16 are below 16845000 and the remaining
        // 20 start at 2130968640.
        attrIdsGroup111 = new int[] {
                16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491,
                16844124, 16844129, 2130968640, 2130968642, 2130968907, 2130968910, 2130968951, 2130968953, 2130969036, 2130969062, 2130969067, 2130969085, 2130969110,
                2130969118, 2130969319, 2130969346, 2130969400, 2130969410, 2130969423, 2130969465, 2130969560, 2130969617 };
        attrIdsGroup112 = new int[] { 16842994, 16843049, 16843050, 2130968641 };
        attrIdsGroup113 = new int[] { 16842994, 16843049, 16843050, 2130968641 };
        attrIdsGroup114 = new int[] { 16843239, 2130969081, 2130969320 };
        attrIdsGroup115 = new int[] { 16843039, 16843040, 2130969260, 2130969264 };
        // Sixteen values. Indices 4 to 12 are the consecutive run 2130969357 to 2130969365.
        attrIdsGroup116 = new int[] {
                2130968769, 2130968916, 2130968942, 2130968946, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
                2130969398, 2130969473, 2130969474 };
        // Ten consecutive values, 2130969218 to 2130969227. attrIdsGroup80 continues directly with
        // 2130969228 to 2130969232.
        attrIdsGroup117 = new int[] {
                2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227 };
        attrIdsGroup118 = new int[] {
                16842972, 16843551, 2130969158, 2130969295, 2130969609 };
        attrIdsGroup119 = new int[] { 2130969251 };
        attrIdsGroup120 = new int[] { 2130969271, 2130969606 };
        attrIdsGroup121 = new int[] { 2130969323, 2130969329 };
        attrIdsGroup122 = new int[] {
                16842948, 16842987, 16842993, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130969121, 2130969385, 2130969430, 2130969436 };
        attrIdsGroup123 = new int[] {
                2130968896, 2130968897, 2130969038, 2130969387, 2130969573 };
        attrIdsGroup124 = new int[] { 2130969082 };
        attrIdsGroup125 = new int[] { 2130968687 };
        attrIdsGroup126 = new int[] {
                16842970, 16843039, 16843296, 16843364, 2130968807, 2130968843, 2130968905, 2130969041, 2130969071, 2130969118, 2130969373, 2130969374,
                2130969394, 2130969395, 2130969455, 2130969464, 2130969610 };
        attrIdsGroup127 = new int[] {
                16842994, 16843062, 2130968635, 2130969268, 2130969397, 2130969417, 2130969602 };
        // Ten values from 2130968869 to 2130968879 with 2130968874 left out. That missing value
        // sits at index 8 of attrIdsGroup82, and its absence puts 2130968875 at index 5 here.
        attrIdsGroup128 = new int[] {
                2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879 };
        // Indices 0 to 6 hold the full run 2130968858 to 2130968864, and indices 7 to 10 add
        // 2130969405, 2130969408, 2130969452 and 2130969453.
        attrIdsGroup129 = new int[] {
                2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130969405, 2130969408, 2130969452, 2130969453 };
        attrIdsGroup130 = new int[] {
                16842766, 16842788, 16843078, 16843486, 16843487, 2130969042, 2130969043, 2130969114, 2130969115, 2130969543, 2130969544, 2130969545,
                2130969546, 2130969547, 2130969551, 2130969552, 2130969553, 2130969557, 2130969585, 2130969586, 2130969587, 2130969589 };
        attrIdsGroup131 = new int[] { 2130969427, 2130969428, 2130969429 };
        attrIdsGroup132 = new int[] {
                16843039, 2130968629, 2130968648, 2130968668, 2130968671, 2130968672, 2130968948, 2130969257 };
        attrIdsGroup133 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969354 };
        attrIdsGroup134 = new int[] { 16842960, 2130968849 };
        // A fresh array whose six values match attrIdsGroup9 element for element.
        attrIdsGroup135 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        attrIdsGroup136 = new int[] { 16843161 };
        attrIdsGroup137 = new int[] { 2130968906 };
        attrIdsGroup138 = new int[] {
                16843044, 16843045, 16843074, 2130969418, 2130969434, 2130969471, 2130969472, 2130969476, 2130969548, 2130969549, 2130969550, 2130969584,
                2130969591, 2130969592 };
        attrIdsGroup139 = new int[] { 2130969604 };
        // Contains all six values of attrIdsGroup28, with 16843627 and 16843628 inserted after the
        // first three and 2130969477 and 2130969478 at the end. As a result, 2130968920 is index 3
        // in attrIdsGroup28 but index 5 here.
        attrIdsGroup140 = new int[] {
                16843247, 16843248, 16843249, 16843627, 16843628, 2130968920, 2130969466, 2130969467, 2130969477, 2130969478 };
        attrIdsGroup141 = new int[] {
                16843247, 16843248, 16843249, 16843627, 16843628, 2130968920, 2130969466, 2130969467, 2130969477, 2130969478 };
        attrIdsGroup142 = new int[] {
                16842754, 16842994, 16843087 };
        // Twenty-six values: the run 2130969479 to 2130969501 fills indices 0 to 22. 2130969502 is
        // left out, so indices 23 to 25 hold 2130969503 to 2130969505.
        attrIdsGroup143 = new int[] {
                2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490,
                2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969503,
                2130969504, 2130969505 };
        // Sixteen values: twelve below 16845000, then 2130969023, 2130969032, 2130969510 and
        // 2130969538, the same four that appear late in attrIdsGroup18.
        attrIdsGroup144 = new int[] {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969023, 2130969032,
                2130969510, 2130969538 };
        attrIdsGroup145 = new int[] { 2130969536 };
        // Sixty-five ascending values, the longest array written as an initializer here. Indices
        // 57 and 58 hold 2130969405 and 2130969408, the pair that makes up attrIdsGroup89.
        attrIdsGroup146 = new int[] {
                16842766, 16842906, 16843039, 16843071, 16843088, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707,
                2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968965, 2130968966,
                2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968974, 2130969046, 2130969047, 2130969048, 2130969049, 2130969054, 2130969055, 2130969056, 2130969057,
                2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969348, 2130969349, 2130969350, 2130969366, 2130969367, 2130969368, 2130969405, 2130969408, 2130969438,
                2130969439, 2130969440, 2130969441, 2130969442, 2130969461, 2130969462, 2130969463 };
        attrIdsGroup147 = new int[] { 16842804, 2130968960, 2130968961 };
        // Thirty ascending values. Indices 5 to 10 repeat 2130968852 to 2130968857 from indices 3
        // to 8 of attrIdsGroup1.
        attrIdsGroup148 = new int[] {
                16842927, 16843072, 2130968715, 2130968815, 2130968816, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130969216,
                2130969217, 2130969258, 2130969266, 2130969302, 2130969303, 2130969354, 2130969456, 2130969458, 2130969459, 2130969560, 2130969564, 2130969565,
                2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571 };

        // The missing spaces after some commas do not affect the array. It holds seven ascending
        // values, with 2130968671 last at index 6.
        attrIdsGroup149 = new int[] { 16842804, 16842965, 16842998, 16843071, 16843072,16843087,2130968671 };
        attrIdsGroup150 = new int[] {
                16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840 };
        int[] group151Ids;
        // Allocating on a separate line from the declaration has the same effect as declaring with
        // new int[11]. All eleven indices are then written below.
        group151Ids = new int[11];
        group151Ids[0] = 16842960;
        group151Ids[1] = 2130968661;
        group151Ids[2] = 2130968845;
        group151Ids[3] = 2130968846;
        group151Ids[4] = 2130968943;
        group151Ids[5] = 2130969120;
        group151Ids[6] = 2130969292;
        group151Ids[7] = 2130969339;
        group151Ids[8] = 2130969437;
        group151Ids[9] = 2130969593;
        group151Ids[10] = 2130969595;
        attrIdsGroup151 = group151Ids;


        // Five slots. Index 0, 2130968849, is also the last value of attrIdsGroup134, and indices
        // 1 to 4 are the consecutive values 2130969381 to 2130969384.
        int[] group152Ids = new int[5];
        group152Ids[0] = 2130968849;
        group152Ids[1] = 2130969381;
        group152Ids[2] = 2130969382;
        group152Ids[3] = 2130969383;
        group152Ids[4] = 2130969384;
        attrIdsGroup152 = group152Ids;
        attrIdsGroup153 = new int[] {
                16842752, 16842970, 2130969325, 2130969328, 2130969540 };
        attrIdsGroup154 = new int[] {
                16842964, 2130968671, 2130968672 };
        // Its single value, 16842948, is index 0 of attrIdsGroup38, attrIdsGroup39,
        // attrIdsGroup41, attrIdsGroup72 and attrIdsGroup122, and index 1 of attrIdsGroup73.
        attrIdsGroup155 = new int[] { 16842948 };
        attrIdsGroup156 = new int[] {
                16842960, 16842994, 16842995 };
        attrIdsGroup157 = new int[] {
                2130968997, 2130968998, 2130968999 };
        // Fifteen values: 2130968576 to 2130968581, then 2130968586 to 2130968594. The four
        // skipped values, 2130968582 to 2130968585, form attrIdsGroup46, so the two arrays
        // together cover 2130968576 to 2130968594 with no gap (19 values, 15 + 4).
        attrIdsGroup158 = new int[] {
                2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968586, 2130968587, 2130968588, 2130968589,
                2130968590, 2130968591, 2130968592, 2130968593, 2130968594 };
    }
}
