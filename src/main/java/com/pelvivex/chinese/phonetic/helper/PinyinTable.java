/*
 * Keeps fixed tables of tone-marked pinyin strings: finals, initials, initial groups, the
 * syllables in the apical table, and per-initial syllable lists. Each table lives in a private
 * static list that starts empty. Its getter fills it on the first call that finds it empty. The
 * getters never call one another, and each returns its shared static list, so every caller gets
 * the same object. Syllable getters return one inner list per initial, ordered as in the matching
 * getInitialGroups string. Strings run in blocks of four tones (macron, acute, caron, grave), so
 * entry k has tone k % 4 + 1.
 */
package com.pelvivex.chinese.phonetic.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 该类定义的是所有汉语音节的集合
 */
public class PinyinTable {
    /**
     * 声母表
     */
    private static final ArrayList<String> initials = new ArrayList<String>();
    /**
     * 韵母表
     */
    private static final ArrayList<String> finals = new ArrayList<String>();
    /**
     * 整体认读音节
     */
    private static final ArrayList<String> apicalSyllables = new ArrayList<String>();
    /**
     * 声母组别
     */
    private static final ArrayList<String> initialGroups = new ArrayList<String>();
    /**
     * 唇音音节
     */
    private static final ArrayList<ArrayList<String>> labialSyllables = new ArrayList<ArrayList<String>>();
    /**
     * 舌尖中音音节
     */
    private static final ArrayList<ArrayList<String>> alveolarSyllables = new ArrayList<ArrayList<String>>();
    /**
     * 舌根音音节
     */
    private static final ArrayList<ArrayList<String>> velarSyllables = new ArrayList<ArrayList<String>>();
    /**
     * 舌面音音节
     */
    private static final ArrayList<ArrayList<String>> palatalSyllables = new ArrayList<ArrayList<String>>();
    /**
     * 舌尖前音音节
     */
    private static final ArrayList<ArrayList<String>> sibilantSyllables = new ArrayList<ArrayList<String>>();
    /**
     * r、y、w 开头的音节
     */
    private static final ArrayList<ArrayList<String>> otherSyllables = new ArrayList<ArrayList<String>>();
    /**
     * 舌尖后音音节
     */
    private static final ArrayList<ArrayList<String>> retroflexSyllables = new ArrayList<ArrayList<String>>();

    /**
     * 返回所有单韵母、双韵母、带鼻音韵母的表
     *
     * @return 返回所有单韵母、双韵母、带鼻音韵母的表
     */
    public static ArrayList<String> getFinals() {
        // Aliases the static field, so the fill below writes into the shared list and the return
        // hands that same list out. Later calls skip the fill and see any change an earlier caller
        // made.
        ArrayList<String> list = finals;
        // Emptiness is the only "not loaded" flag. If a caller clears the returned list, the next
        // call loads every entry again.
        if (list.isEmpty()) {
            // Bases run a o e i u ü, then ai ei ui ao ou iu ie üe er, then an en in un ün, then
            // ang eng ing ong. The ng is written n plus U+0261 (Latin small letter script g), not
            // ASCII g. Example: index 37 is base 37 / 4 = 9 (ao) with tone 37 % 4 + 1 = 2, giving
            // "áo".
            list.addAll(new ArrayList<String>(Arrays.asList("ā", "á", "ǎ", "à", "ō", "ó", "ǒ", "ò", "ē", "é", "ě", "è", "ī",
                    "í", "ǐ", "ì", "ū", "ú", "ǔ", "ù", "ǖ", "ǘ", "ǚ", "ǜ", "āi", "ái", "ǎi", "ài", "ēi", "éi", "ěi", "èi", "uī",
                    "uí", "uǐ", "uì", "āo", "áo", "ǎo", "ào", "ōu", "óu", "ǒu", "òu", "iū", "iú", "iǔ", "iù", "iē", "ié", "iě", "iè",
                    "üē", "üé", "üě", "üè", "ēr", "ér", "ěr", "èr", "ān", "án", "ǎn", "àn", "ēn", "én", "ěn", "èn", "īn", "ín",
                    "ǐn", "ìn", "ūn", "ún", "ǔn", "ùn", "ǖn", "ǘn", "ǚn", "ǜn", "ān\u0261", "án\u0261", "ǎn\u0261", "àn\u0261",
                    "ēn\u0261", "én\u0261", "ěn\u0261", "èn\u0261", "īn\u0261", "ín\u0261", "ǐn\u0261", "ìn\u0261", "ōn\u0261",
                    "ón\u0261", "ǒn\u0261", "òn\u0261")));
        }
        // Holds 96 strings after the first call, that is 24 bases times four tones.
        return list;
    }

    /**
     * 返回所有汉语的声母
     *
     * @return 返回所有汉语的声母
     */
    public static ArrayList<String> getInitials() {
        // Uses the same fill-once pattern as getFinals, so the shared list itself is returned.
        ArrayList<String> list = initials;
        if (list.isEmpty()) {
            // Adds 23 initials in positional order, b p m f d t n l g k h j q x z c s zh ch sh r y
            // w. For example, index 17 is "zh".
            list.add("b");
            list.add("p");
            list.add("m");
            list.add("f");

            list.add("d");
            list.add("t");
            list.add("n");
            list.add("l");

            list.add("g");
            list.add("k");
            list.add("h");
            list.add("j");
            list.add("q");
            list.add("x");

            list.add("z");
            list.add("c");
            list.add("s");

            // z (index 14) comes before zh (index 17). A scan that stops at the first startsWith
            // match on "zhā" therefore picks z, so prefix matching has to prefer the longer
            // initial.
            list.add("zh");
            list.add("ch");
            list.add("sh");
            list.add("r");

            // y and w close the list. Their syllables, together with those of r, are returned by
            // getOtherSyllables.
            list.add("y");
            list.add("w");
        }
        return list;
    }

    /**
     * 返回汉语声母的分组
     *
     * @return 返回汉语声母的分组
     */
    public static ArrayList<String> getInitialGroups() {
        // Fills seven group strings once and returns the shared list.
        ArrayList<String> list = initialGroups;
        if (list.isEmpty()) {
            // Single-letter groups are concatenated, so charAt(i) names the initial of inner list
            // i in the matching syllable getter. For example, "bpmf".charAt(2) is m, and
            // getLabialSyllables().get(2) holds the m syllables.
            list.add("bpmf");
            list.add("dtnl");
            list.add("gkh");
            list.add("jqx");
            list.add("zcs");
            list.add("ryw");
            // This group separates its initials with spaces, so it must be split on spaces, not
            // read by character, to get zh, ch, sh. Group order puts ryw before it, while
            // getInitials puts zh ch sh before r y w, so a group's position can't be taken from
            // initial indexes.
            list.add("zh ch sh");
        }
        return list;
    }

    /**
     * 唇音
     *
     * @return 唇音
     */
    public static ArrayList<ArrayList<String>> getLabialSyllables() {
        // Fills the shared outer list once with one inner list per initial, b, p, m, f, in that
        // order.
        ArrayList<ArrayList<String>> ret = labialSyllables;
        if (ret.isEmpty()) {
            ret.add(new ArrayList<String>(Arrays.asList("bā", "bá", "bǎ", "bà", "bō", "bó", "bǒ", "bò", "bī", "bí", "bǐ",
                    "bì", "bū", "bú", "bǔ", "bù", "bāi", "bái", "bǎi", "bài", "bēi", "béi", "běi", "bèi", "bāo", "báo", "bǎo", "bào",
                    "biē", "bié", "biě", "biè", "bān", "bán", "bǎn", "bàn", "bēn", "bén", "běn", "bèn", "bīn", "bín", "bǐn", "bìn",
                    "bān\u0261", "bán\u0261", "bǎn\u0261", "bàn\u0261", "bēn\u0261", "bén\u0261", "běn\u0261", "bèn\u0261",
                    "bīn\u0261", "bín\u0261", "bǐn\u0261", "bìn\u0261", "biāo", "biáo", "biǎo", "biào", "biān", "bián", "biǎn",
                    "biàn")));
            // The p list has 17 bases (it adds pou), giving 68 entries. Indexes therefore line up
            // with the b list only up to index 27, where b moves on to bie and p to pou.
            ret.add(new ArrayList<String>(Arrays.asList("pā", "pá", "pǎ", "pà", "pō", "pó", "pǒ", "pò", "pī", "pí", "pǐ",
                    "pì", "pū", "pú", "pǔ", "pù", "pāi", "pái", "pǎi", "pài", "pēi", "péi", "pěi", "pèi", "pāo", "páo", "pǎo", "pào",
                    "pōu", "póu", "pǒu", "pòu", "piē", "pié", "piě", "piè", "pān", "pán", "pǎn", "pàn", "pēn", "pén", "pěn", "pèn",
                    "pīn", "pín", "pǐn", "pìn", "pān\u0261", "pán\u0261", "pǎn\u0261", "pàn\u0261", "pēn\u0261", "pén\u0261",
                    "pěn\u0261", "pèn\u0261", "pīn\u0261", "pín\u0261", "pǐn\u0261", "pìn\u0261", "piāo", "piáo", "piǎo", "piào",
                    "piān", "pián", "piǎn", "piàn")));
            ret.add(new ArrayList<String>(Arrays.asList("mā", "má", "mǎ", "mà", "mō", "mó", "mǒ", "mò", "mē", "mé", "mě",
                    "mè", "mī", "mí", "mǐ", "mì", "mū", "mú", "mǔ", "mù", "māi", "mái", "mǎi", "mài", "mēi", "méi", "měi", "mèi",
                    "māo", "máo", "mǎo", "mào", "mōu", "móu", "mǒu", "mòu", "miū", "miú", "miǔ", "miù", "miē", "mié", "miě", "miè",
                    "mān", "mán", "mǎn", "màn", "mēn", "mén", "měn", "mèn", "mīn", "mín", "mǐn", "mìn", "mān\u0261", "mán\u0261",
                    "mǎn\u0261", "màn\u0261", "mēn\u0261", "mén\u0261", "měn\u0261", "mèn\u0261", "mīn\u0261", "mín\u0261",
                    "mǐn\u0261", "mìn\u0261", "miāo", "miáo", "miǎo", "miào", "miān", "mián", "miǎn", "miàn")));
            // The f list at index 3 has 10 bases, giving 40 entries, and is the shortest of the
            // four. get(3).get(0) is "fā".
            ret.add(new ArrayList<String>(Arrays.asList("fā", "fá", "fǎ", "fà", "fō", "fó", "fǒ", "fò", "fū", "fú", "fǔ",
                    "fù", "fēi", "féi", "fěi", "fèi", "fōu", "fóu", "fǒu", "fòu", "fān", "fán", "fǎn", "fàn", "fēn", "fén", "fěn",
                    "fèn", "fān\u0261", "fán\u0261", "fǎn\u0261", "fàn\u0261", "fēn\u0261", "fén\u0261", "fěn\u0261", "fèn\u0261",
                    "fiāo", "fiáo", "fiǎo", "fiào")));
        }
        // Returns the shared outer list holding the inner lists built above, so edits at either
        // level last across calls.
        return ret;
    }

    /**
     * 舌尖中音(包括j、q、x以外的ü行音节)
     *
     * @return 舌尖中音(包括j、q、x以外的ü行音节)
     */
    public static ArrayList<ArrayList<String>> getAlveolarSyllables() {
        // Builds four inner lists in the order d, t, n, l, matching "dtnl".
        ArrayList<ArrayList<String>> ret = alveolarSyllables;
        if (ret.isEmpty()) {
            // After the ng block, the d list adds medial-i and medial-u bases (diā, diāo, diān,
            // duō, duān). Entries aren't sorted by final, so find a syllable with equals and don't
            // compute its index.
            ret.add(new ArrayList<String>(Arrays.asList("dā", "dá", "dǎ", "dà", "dē", "dé", "dě", "dè", "dī", "dí", "dǐ", "dì",
                    "dū", "dú", "dǔ", "dù", "dāi", "dái", "dǎi", "dài", "dēi", "déi", "děi", "dèi", "duī", "duí", "duǐ", "duì", "dāo",
                    "dáo", "dǎo", "dào", "dōu", "dóu", "dǒu", "dòu", "diū", "diú", "diǔ", "diù", "diē", "dié", "diě", "diè", "dān",
                    "dán", "dǎn", "dàn", "dēn", "dén", "děn", "dèn", "dūn", "dún", "dǔn", "dùn", "dān\u0261", "dán\u0261",
                    "dǎn\u0261", "dàn\u0261", "dēn\u0261", "dén\u0261", "děn\u0261", "dèn\u0261", "dīn\u0261", "dín\u0261",
                    "dǐn\u0261", "dìn\u0261", "dōn\u0261", "dón\u0261", "dǒn\u0261", "dòn\u0261", "diā", "diá", "diǎ", "dià",
                    "diāo", "diáo", "diǎo", "diào", "diān", "dián", "diǎn", "diàn", "duō", "duó", "duǒ", "duò", "duān", "duán",
                    "duǎn", "duàn")));
            ret.add(new ArrayList<String>(Arrays.asList("tā", "tá", "tǎ", "tà", "tē", "té", "tě", "tè", "tī", "tí", "tǐ", "tì",
                    "tū", "tú", "tǔ", "tù", "tāi", "tái", "tǎi", "tài", "tēi", "téi", "těi", "tèi", "tuī", "tuí", "tuǐ", "tuì",
                    "tāo", "táo", "tǎo", "tào", "tōu", "tóu", "tǒu", "tòu", "tiē", "tié", "tiě", "tiè", "tān", "tán", "tǎn", "tàn",
                    "tēn", "tén", "těn", "tèn", "tūn", "tún", "tǔn", "tùn", "tān\u0261", "tán\u0261", "tǎn\u0261", "tàn\u0261",
                    "tēn\u0261", "tén\u0261", "těn\u0261", "tèn\u0261", "tīn\u0261", "tín\u0261", "tǐn\u0261", "tìn\u0261",
                    "tōn\u0261", "tón\u0261", "tǒn\u0261", "tòn\u0261", "tiāo", "tiáo", "tiǎo", "tiào", "tiān", "tián", "tiǎn",
                    "tiàn", "tuō", "tuó", "tuǒ", "tuò", "tuān", "tuán", "tuǎn", "tuàn")));
            // The n list holds ü finals written with ü, nǖ and nüē, as the l list does with lǖ and
            // lüē. In contrast, getPalatalSyllables writes these finals with u, as in jū and juē.
            ret.add(new ArrayList<String>(Arrays.asList("nā", "ná", "nǎ", "nà", "nē", "né", "ně", "nè", "nī", "ní", "nǐ", "nì",
                    "nū", "nú", "nǔ", "nù", "nǖ", "nǘ", "nǚ", "nǜ", "nāi", "nái", "nǎi", "nài", "nēi", "néi", "něi", "nèi", "nāo",
                    "náo", "nǎo", "nào", "nōu", "nóu", "nǒu", "nòu", "niū", "niú", "niǔ", "niù", "niē", "nié", "niě", "niè", "nüē",
                    "nüé", "nüě", "nüè", "nān", "nán", "nǎn", "nàn", "nēn", "nén", "něn", "nèn", "nīn", "nín", "nǐn", "nìn", "nūn",
                    "nún", "nǔn", "nùn", "nān\u0261", "nán\u0261", "nǎn\u0261", "nàn\u0261", "nēn\u0261", "nén\u0261",
                    "něn\u0261", "nèn\u0261", "nīn\u0261", "nín\u0261", "nǐn\u0261", "nìn\u0261", "nōn\u0261", "nón\u0261",
                    "nǒn\u0261", "nòn\u0261", "niāo", "niáo", "niǎo", "niào", "niān", "nián", "niǎn", "niàn", "niāng", "niáng",
                    "niǎng", "niàng", "nuō", "nuó", "nuǒ", "nuò", "nuān", "nuán", "nuǎn", "nuàn")));
            ret.add(new ArrayList<String>(Arrays.asList("lā", "lá", "lǎ", "là", "lō", "ló", "lǒ", "lò", "lē", "lé", "lě", "lè",
                    "lī", "lí", "lǐ", "lì", "lū", "lú", "lǔ", "lù", "lǖ", "lǘ", "lǚ", "lǜ", "lāi", "lái", "lǎi", "lài", "lēi",
                    "léi", "lěi", "lèi", "lāo", "láo", "lǎo", "lào", "lōu", "lóu", "lǒu", "lòu", "liū", "liú", "liǔ", "liù", "liē",
                    "lié", "liě", "liè", "lüē", "lüé", "lüě", "lüè", "lān", "lán", "lǎn", "làn", "līn", "lín", "lǐn", "lìn", "lūn",
                    "lún", "lǔn", "lùn", "lān\u0261", "lán\u0261", "lǎn\u0261", "làn\u0261", "lēn\u0261", "lén\u0261",
                    "lěn\u0261", "lèn\u0261", "līn\u0261", "lín\u0261", "lǐn\u0261", "lìn\u0261", "lōn\u0261", "lón\u0261",
                    "lǒn\u0261", "lòn\u0261", "liā", "liá", "liǎ", "lià", "liē", "lié", "liě", "liè", "liāo", "liáo", "liǎo",
                    "liào", "liān", "lián", "liǎn", "liàn", "liāng", "liáng", "liǎng", "liàng", "luō", "luó", "luǒ", "luò", "luān",
                    "luán", "luǎn", "luàn")));
        }
        return ret;
    }

    /**
     * 舌根音
     *
     * @return 舌根音
     */
    public static ArrayList<ArrayList<String>> getVelarSyllables() {
        // Builds inner lists g, k, h, as in "gkh". Each ends with the medial-u bases ua, uo, uai,
        // uan, uang, and the last one is spelled with ASCII ng.
        ArrayList<ArrayList<String>> ret = velarSyllables;
        if (ret.isEmpty()) {
            // The g list has 19 bases, giving 76 entries, so get(0).get(75) is "guàng".
            ret.add(new ArrayList<String>(Arrays.asList("gā", "gá", "gǎ", "gà", "gē", "gé", "gě", "gè", "gū", "gú", "gǔ",
                    "gù", "gāi", "gái", "gǎi", "gài", "gēi", "géi", "gěi", "gèi", "guī", "guí", "guǐ", "guì", "gāo", "gáo", "gǎo",
                    "gào", "gōu", "góu", "gǒu", "gòu", "gān", "gán", "gǎn", "gàn", "gēn", "gén", "gěn", "gèn", "gūn", "gún", "gǔn",
                    "gùn", "gān\u0261", "gán\u0261", "gǎn\u0261", "gàn\u0261", "gēn\u0261", "gén\u0261", "gěn\u0261", "gèn\u0261",
                    "gōn\u0261", "gón\u0261", "gǒn\u0261", "gòn\u0261", "guā", "guá", "guǎ", "guà", "guō", "guó", "guǒ", "guò",
                    "guāi", "guái", "guǎi", "guài", "guān", "guán", "guǎn", "guàn", "guāng", "guáng", "guǎng", "guàng")));
            ret.add(new ArrayList<String>(Arrays.asList("kā", "ká", "kǎ", "kà", "kē", "ké", "kě", "kè", "kū", "kú", "kǔ", "kù",
                    "kāi", "kái", "kǎi", "kài", "kēi", "kéi", "kěi", "kèi", "kuī", "kuí", "kuǐ", "kuì", "kāo", "káo", "kǎo", "kào",
                    "kōu", "kóu", "kǒu", "kòu", "kān", "kán", "kǎn", "kàn", "kēn", "kén", "kěn", "kèn", "kūn", "kún", "kǔn", "kùn",
                    "kān\u0261", "kán\u0261", "kǎn\u0261", "kàn\u0261", "kēn\u0261", "kén\u0261", "kěn\u0261", "kèn\u0261",
                    "kōn\u0261", "kón\u0261", "kǒn\u0261", "kòn\u0261", "kuā", "kuá", "kuǎ", "kuà", "kuō", "kuó", "kuǒ", "kuò",
                    "kuāi", "kuái", "kuǎi", "kuài", "kuān", "kuán", "kuǎn", "kuàn", "kuāng", "kuáng", "kuǎng", "kuàng")));
            ret.add(new ArrayList<String>(Arrays.asList("hā", "há", "hǎ", "hà", "hē", "hé", "hě", "hè", "hū", "hú", "hǔ", "hù",
                    "hāi", "hái", "hǎi", "hài", "hēi", "héi", "hěi", "hèi", "huī", "huí", "huǐ", "huì", "hāo", "háo", "hǎo", "hào",
                    "hōu", "hóu", "hǒu", "hòu", "hān", "hán", "hǎn", "hàn", "hēn", "hén", "hěn", "hèn", "hūn", "hún", "hǔn", "hùn",
                    "hān\u0261", "hán\u0261", "hǎn\u0261", "hàn\u0261", "hēn\u0261", "hén\u0261", "hěn\u0261", "hèn\u0261",
                    "hōn\u0261", "hón\u0261", "hǒn\u0261", "hòn\u0261", "huā", "huá", "huǎ", "huà", "huō", "huó", "huǒ", "huò",
                    "huāi", "huái", "huǎi", "huài", "huān", "huán", "huǎn", "huàn", "huāng", "huáng", "huǎng", "huàng")));
        }
        return ret;
    }

    /**
     * 舌面音
     *
     * @return 舌面音
     */
    public static ArrayList<ArrayList<String>> getPalatalSyllables() {
        // Builds j, q, x lists that share the same 14 bases in the same order, 56 entries each. An
        // index therefore gives the same final in all three lists: get(0).get(24) is "jīng" and
        // get(2).get(24) is "xīng".
        ArrayList<ArrayList<String>> ret = palatalSyllables;
        if (ret.isEmpty()) {
            // Here the ü finals are spelled with u (jū, juē, juān). jiong uses U+0261, while jīng
            // and jiāng use ASCII ng.
            ret.add(new ArrayList<String>(Arrays.asList("jī", "jí", "jǐ", "jì", "jū", "jú", "jǔ", "jù", "jiū", "jiú", "jiǔ",
                    "jiù", "jiē", "jié", "jiě", "jiè", "jīn", "jín", "jǐn", "jìn", "jūn", "jún", "jǔn", "jùn", "jīng", "jíng", "jǐng",
                    "jìng", "jiā", "jiá", "jiǎ", "jià", "jiāo", "jiáo", "jiǎo", "jiào", "jiān", "jián", "jiǎn", "jiàn", "jiāng",
                    "jiáng", "jiǎng", "jiàng", "jiōn\u0261", "jión\u0261", "jiǒn\u0261", "jiòn\u0261", "juē", "jué", "juě", "juè",
                    "juān", "juán", "juǎn", "juàn")));
            ret.add(new ArrayList<String>(Arrays.asList("qī", "qí", "qǐ", "qì", "qū", "qú", "qǔ", "qù", "qiū", "qiú", "qiǔ",
                    "qiù", "qiē", "qié", "qiě", "qiè", "qīn", "qín", "qǐn", "qìn", "qūn", "qún", "qǔn", "qùn", "qīng", "qíng", "qǐng",
                    "qìng", "qiā", "qiá", "qiǎ", "qià", "qiāo", "qiáo", "qiǎo", "qiào", "qiān", "qián", "qiǎn", "qiàn", "qiāng",
                    "qiáng", "qiǎng", "qiàng", "qiōn\u0261", "qión\u0261", "qiǒn\u0261", "qiòn\u0261", "quē", "qué", "quě", "què",
                    "quān", "quán", "quǎn", "quàn")));
            ret.add(new ArrayList<String>(Arrays.asList("xī", "xí", "xǐ", "xì", "xū", "xú", "xǔ", "xù", "xiū", "xiú", "xiǔ",
                    "xiù", "xiē", "xié", "xiě", "xiè", "xīn", "xín", "xǐn", "xìn", "xūn", "xún", "xǔn", "xùn", "xīng", "xíng", "xǐng",
                    "xìng", "xiā", "xiá", "xiǎ", "xià", "xiāo", "xiáo", "xiǎo", "xiào", "xiān", "xián", "xiǎn", "xiàn", "xiāng",
                    "xiáng", "xiǎng", "xiàng", "xiōn\u0261", "xión\u0261", "xiǒn\u0261", "xiòn\u0261", "xuē", "xué", "xuě", "xuè",
                    "xuān", "xuán", "xuǎn", "xuàn")));
        }
        return ret;
    }

    /**
     * 舌尖前音
     *
     * @return 舌尖前音
     */
    public static ArrayList<ArrayList<String>> getSibilantSyllables() {
        // Builds inner lists z, c, s, as in "zcs". The zī to zì entries also appear in
        // getApicalSyllables.
        ArrayList<ArrayList<String>> ret = sibilantSyllables;
        if (ret.isEmpty()) {
            ret.add(new ArrayList<String>(Arrays.asList("zā", "zá", "zǎ", "zà", "zē", "zé", "zě", "zè", "zī", "zí", "zǐ", "zì",
                    "zū", "zú", "zǔ", "zù", "zāi", "zái", "zǎi", "zài", "zēi", "zéi", "zěi", "zèi", "zuī", "zuí", "zuǐ", "zuì",
                    "zāo", "záo", "zǎo", "zào", "zōu", "zóu", "zǒu", "zòu", "zān", "zán", "zǎn", "zàn", "zēn", "zén", "zěn", "zèn",
                    "zūn", "zún", "zǔn", "zùn", "zān\u0261", "zán\u0261", "zǎn\u0261", "zàn\u0261", "zēn\u0261", "zén\u0261",
                    "zěn\u0261", "zèn\u0261", "zōn\u0261", "zón\u0261", "zǒn\u0261", "zòn\u0261", "zuō", "zuó", "zuǒ", "zuò",
                    "zuān", "zuán", "zuǎn", "zuàn")));
            // The c list has no cei block between cāi and cuī, so indexes drift from the z list
            // after 19. z get(20) is "zēi" but c get(20) is "cuī".
            ret.add(new ArrayList<String>(Arrays.asList("cā", "cá", "cǎ", "cà", "cē", "cé", "cě", "cè", "cī", "cí", "cǐ", "cì",
                    "cū", "cú", "cǔ", "cù", "cāi", "cái", "cǎi", "cài", "cuī", "cuí", "cuǐ", "cuì", "cāo", "cáo", "cǎo", "cào", "cōu",
                    "cóu", "cǒu", "còu", "cān", "cán", "cǎn", "càn", "cēn", "cén", "cěn", "cèn", "cūn", "cún", "cǔn", "cùn",
                    "cān\u0261", "cán\u0261", "cǎn\u0261", "càn\u0261", "cēn\u0261", "cén\u0261", "cěn\u0261", "cèn\u0261",
                    "cōn\u0261", "cón\u0261", "cǒn\u0261", "còn\u0261", "cuō", "cuó", "cuǒ", "cuò", "cuān", "cuán", "cuǎn",
                    "cuàn")));
            ret.add(new ArrayList<String>(Arrays.asList("sā", "sá", "sǎ", "sà", "sē", "sé", "sě", "sè", "sī", "sí", "sǐ", "sì",
                    "sū", "sú", "sǔ", "sù", "sāi", "sái", "sǎi", "sài", "suī", "suí", "suǐ", "suì", "sāo", "sáo", "sǎo", "sào",
                    "sōu", "sóu", "sǒu", "sòu", "sān", "sán", "sǎn", "sàn", "sēn", "sén", "sěn", "sèn", "sūn", "sún", "sǔn", "sùn",
                    "sān\u0261", "sán\u0261", "sǎn\u0261", "sàn\u0261", "sēn\u0261", "sén\u0261", "sěn\u0261", "sèn\u0261",
                    "sōn\u0261", "són\u0261", "sǒn\u0261", "sòn\u0261", "suō", "suó", "suǒ", "suò", "suān", "suán", "suǎn",
                    "suàn")));
        }
        return ret;
    }

    /**
     * r、y、w 开头的音节
     *
     * @return r、y、w 开头的音节
     */
    public static ArrayList<ArrayList<String>> getOtherSyllables() {
        // Builds inner lists r, y, w, as in "ryw". Their sizes differ: r and y have 15 bases (60
        // entries) each, and w has 9 (36 entries).
        ArrayList<ArrayList<String>> ret = otherSyllables;
        if (ret.isEmpty()) {
            ret.add(new ArrayList<String>(Arrays.asList("rē", "ré", "rě", "rè", "rī", "rí", "rǐ", "rì", "rū", "rú", "rǔ", "rù",
                    "ruī", "ruí", "ruǐ", "ruì", "rāo", "ráo", "rǎo", "rào", "rōu", "róu", "rǒu", "ròu", "rān", "rán", "rǎn", "ràn",
                    "rēn", "rén", "rěn", "rèn", "rūn", "rún", "rǔn", "rùn", "rān\u0261", "rán\u0261", "rǎn\u0261", "ràn\u0261",
                    "rēn\u0261", "rén\u0261", "rěn\u0261", "rèn\u0261", "rōn\u0261", "rón\u0261", "rǒn\u0261", "ròn\u0261", "ruā",
                    "ruá", "ruǎ", "ruà", "ruō", "ruó", "ruǒ", "ruò", "ruān", "ruán", "ruǎn", "ruàn")));
            ret.add(new ArrayList<String>(Arrays.asList("yā", "yá", "yǎ", "yà", "yō", "yó", "yǒ", "yò", "yē", "yé", "yě", "yè",
                    "yī", "yí", "yǐ", "yì", "yū", "yú", "yǔ", "yù", "yāo", "yáo", "yǎo", "yào", "yōu", "yóu", "yǒu", "yòu", "yān",
                    "yán", "yǎn", "yàn", "yīn", "yín", "yǐn", "yìn", "yūn", "yún", "yǔn", "yùn", "yān\u0261", "yán\u0261",
                    "yǎn\u0261", "yàn\u0261", "yīn\u0261", "yín\u0261", "yǐn\u0261", "yìn\u0261", "yōn\u0261", "yón\u0261",
                    "yǒn\u0261", "yòn\u0261", "yuē", "yué", "yuě", "yuè", "yuān", "yuán", "yuǎn", "yuàn")));
            // The w list spells wāng with U+0261 but wēng with ASCII ng, so both spellings occur
            // in one list.
            ret.add(new ArrayList<String>(Arrays.asList("wā", "wá", "wǎ", "wà", "wō", "wó", "wǒ", "wò", "wū", "wú", "wǔ", "wù",
                    "wāi", "wái", "wǎi", "wài", "wēi", "wéi", "wěi", "wèi", "wān", "wán", "wǎn", "wàn", "wēn", "wén", "wěn", "wèn",
                    "wān\u0261", "wán\u0261", "wǎn\u0261", "wàn\u0261", "wēng", "wéng", "wěng", "wèng")));
        }
        return ret;
    }

    /**
     * 舌尖后音
     *
     * @return 舌尖后音
     */
    public static ArrayList<ArrayList<String>> getRetroflexSyllables() {
        // Builds inner lists zh, ch, sh, matching the space-separated "zh ch sh" group.
        ArrayList<ArrayList<String>> ret = retroflexSyllables;
        if (ret.isEmpty()) {
            // The zh list has 20 bases, giving 80 entries. ch lacks chei and sh lacks shong, so
            // each has 76. zh get(20) is "zhēi" while ch get(20) is "chuī".
            ret.add(new ArrayList<String>(Arrays.asList("zhā", "zhá", "zhǎ", "zhà", "zhē", "zhé", "zhě", "zhè", "zhī", "zhí",
                    "zhǐ", "zhì", "zhū", "zhú", "zhǔ", "zhù", "zhāi", "zhái", "zhǎi", "zhài", "zhēi", "zhéi", "zhěi", "zhèi", "zhuī",
                    "zhuí", "zhuǐ", "zhuì", "zhāo", "zháo", "zhǎo", "zhào", "zhōu", "zhóu", "zhǒu", "zhòu", "zhān", "zhán", "zhǎn",
                    "zhàn", "zhēn", "zhén", "zhěn", "zhèn", "zhūn", "zhún", "zhǔn", "zhùn", "zhān\u0261", "zhán\u0261",
                    "zhǎn\u0261", "zhàn\u0261", "zhēn\u0261", "zhén\u0261", "zhěn\u0261", "zhèn\u0261", "zhōn\u0261",
                    "zhón\u0261", "zhǒn\u0261", "zhòn\u0261", "zhuā", "zhuá", "zhuǎ", "zhuà", "zhuō", "zhuó", "zhuǒ", "zhuò",
                    "zhuāi", "zhuái", "zhuǎi", "zhuài", "zhuān", "zhuán", "zhuǎn", "zhuàn", "zhuāng", "zhuáng", "zhuǎng",
                    "zhuàng")));
            ret.add(new ArrayList<String>(Arrays.asList("chā", "chá", "chǎ", "chà", "chē", "ché", "chě", "chè", "chī", "chí",
                    "chǐ", "chì", "chū", "chú", "chǔ", "chù", "chāi", "chái", "chǎi", "chài", "chuī", "chuí", "chuǐ", "chuì",
                    "chāo", "cháo", "chǎo", "chào", "chōu", "chóu", "chǒu", "chòu", "chān", "chán", "chǎn", "chàn", "chēn", "chén",
                    "chěn", "chèn", "chūn", "chún", "chǔn", "chùn", "chān\u0261", "chán\u0261", "chǎn\u0261", "chàn\u0261",
                    "chēn\u0261", "chén\u0261", "chěn\u0261", "chèn\u0261", "chōn\u0261", "chón\u0261", "chǒn\u0261",
                    "chòn\u0261", "chuā", "chuá", "chuǎ", "chuà", "chuō", "chuó", "chuǒ", "chuò", "chuāi", "chuái", "chuǎi",
                    "chuài", "chuān", "chuán", "chuǎn", "chuàn", "chuāng", "chuáng", "chuǎng", "chuàng")));
            ret.add(new ArrayList<String>(Arrays.asList("shā", "shá", "shǎ", "shà", "shē", "shé", "shě", "shè", "shī", "shí",
                    "shǐ", "shì", "shū", "shú", "shǔ", "shù", "shāi", "shái", "shǎi", "shài", "shēi", "shéi", "shěi", "shèi",
                    "shuī", "shuí", "shuǐ", "shuì", "shāo", "sháo", "shǎo", "shào", "shōu", "shóu", "shǒu", "shòu", "shān",
                    "shán", "shǎn", "shàn", "shēn", "shén", "shěn", "shèn", "shūn", "shún", "shǔn", "shùn", "shān\u0261",
                    "shán\u0261", "shǎn\u0261", "shàn\u0261", "shēn\u0261", "shén\u0261", "shěn\u0261", "shèn\u0261", "shuā",
                    "shuá", "shuǎ", "shuà", "shuō", "shuó", "shuǒ", "shuò", "shuāi", "shuái", "shuǎi", "shuài", "shuān", "shuán",
                    "shuǎn", "shuàn", "shuāng", "shuáng", "shuǎng", "shuàng")));
        }
        return ret;
    }

    /**
     * 返回整体认读音节表
     *
     * @return 返回整体认读音节表
     */
    public static ArrayList<String> getApicalSyllables() {
        // Fills the list once like getFinals and returns the shared list.
        ArrayList<String> list = apicalSyllables;
        if (list.isEmpty()) {
            // Holds 16 bases, giving 64 entries: zi ci si zhi chi shi ri yi wu yu ye yue yuan yin
            // yun ying. Index 12 is base 3, tone 1, "zhī". Every entry also occurs in a list from
            // getSibilantSyllables, getRetroflexSyllables or getOtherSyllables.
            list.addAll(new ArrayList<String>(Arrays.asList("zī", "zí", "zǐ", "zì", "cī", "cí", "cǐ", "cì", "sī", "sí", "sǐ",
                    "sì", "zhī", "zhí", "zhǐ", "zhì", "chī", "chí", "chǐ", "chì", "shī", "shí", "shǐ", "shì", "rī", "rí", "rǐ",
                    "rì", "yī", "yí", "yǐ", "yì", "wū", "wú", "wǔ", "wù", "yū", "yú", "yǔ", "yù", "yē", "yé", "yě", "yè", "yuē",
                    "yué", "yuě", "yuè", "yuān", "yuán", "yuǎn", "yuàn", "yīn", "yín", "yǐn", "yìn", "yūn", "yún", "yǔn", "yùn",
                    "yīn\u0261", "yín\u0261", "yǐn\u0261", "yìn\u0261")));
        }
        return list;
    }
}
