/*
 * Holds the app's shared constants as fields of nested interfaces: the SQLite file, path, table
 * and column names under DataBase, preference and argument keys, value bounds for the dialogs, and
 * groups of small int codes. Nothing here runs; other classes read these values by qualified name,
 * such as DataBase.Profile.NICK in the users list adapter. Several simple names occur twice at
 * different depths, for example Nutrients, Menu, Contaminants and Franja, so a reference must name
 * the enclosing interface to pick the right one.
 */
package com.norririo.ribefood.constants;

/**
 * Interface que contiene las constantes de todas las interfaces.
 */
public interface RibefoodConstants {

    /**
     * Fields of an interface are implicitly public, static and final, and nested interfaces are
     * implicitly public and static, so every constant here is visible to the whole app whatever
     * modifiers are written.
     */
    static final String STR_PLOT = "_plot";

    /**
     * Codes 0, 1 and 2 run without gaps from 0; the EN, ES and CA suffixes match the three
     * language columns in DataBase.Descriptions and DataBase.LangCol.
     */
    interface Languages{
        public static final int EN = 0;
        public static final int ES = 1;
        public static final int CA = 2;
    }

    static final String URL_TECNATOX = "http://www.foodlab.example/ribefood-2013";
    /**
     * Three MIN and MAX pairs: age 16 to 110, weight 40 to 180 and height 140 to 220, each MIN
     * below its MAX.
     */
    interface Dialog{
        static final int AGE_MAX = 110;
        static final int AGE_MIN = 16;
        static final int WEIGHT_MAX = 180;
        static final int WEIGHT_MIN = 40;
        static final int HEIGHT_MAX = 220;
        static final int HEIGHT_MIN = 140;
    }
    /**
     * Constantes relacionadas con el preferences
     */
    static final String PREFS_NAME = "ribefood_preferences";
    /**
     * Keys for entries stored in the preferences file named by PREFS_NAME.
     */
    interface Preferences{
        static final String DEFAULT_USER = "default_user";
        static final String USER_LANGUAGE = "user_language";
    }
    /**
     * Constantes relacionadas con la base de datos
     */
    interface DataBase{
        /**
         * Joined with PATH, which ends in a slash, this gives
         * /data/data/com.norririo.ribefood/databases/ribefood_bbdd.rdb.
         */
        final static String NAME = "ribefood_bbdd.rdb";
        /**
         * Absolute path to the app's private databases folder. It must match the package name
         * com.norririo.ribefood.
         */
        final static String PATH = "/data/data/com.norririo.ribefood/databases/";

        /**
         * SQL table names; the interfaces after this one hold the column names for those tables.
         */
        public interface Table{
            final static String FOODS = "aliments";
            final static String CAT_FOODS = "master_tipus_aliments";
            final static String CONTAMINANTS = "master_contaminants";
            final static String NUTRIENTS = "master_nutrients";
            final static String DESCRIPTIONS = "descriptions";
            final static String QCA = "rbf_Q_C_A";
            final static String QNA = "rbf_Q_N_A";
            final static String RANG_NUT = "master_franges_nutrients";
            final static String RANG_NUT_WEEK = "master_franges_nutrients_setmanals";
            final static String RECOMMENDED = "rbf_F_A_P";
            final static String MENU = "rbf_menu_setmanal";
            final static String USERS = "usuarios";
            final static String PROFILES = "rbf_perfil";
            final static String DISEASE = "master_patologies";
        }

        public interface Foods{
            final static String ID = "_id";
            final static String ID_TYPE = "idTipusAliment";
            final static String PIECE_SMALL = "racioP";
            final static String PIECE_MEDIUM = "racioM";
            final static String PIECE_LARGE = "racioG";
            final static String PORTION = "porcioComestible";
        }
        interface CatFoods{
            final static String ID = "_id";
        }
        /**
         * One description column for each code in Languages.
         */
        interface Descriptions{
            final static String ID = "_id";
            final static String TYPE = "tipus";
            final static String DESC_CA = "desc_ca";
            final static String DESC_EN = "desc_en";
            final static String DESC_ES = "desc_es";
        }
        interface Contaminants{
            final static String ID = "_id";
            final static String NAME_U = "nombreu";
            final static String UNITS = "unitats";
            final static String MAX = "ingestamaxima";
        }
        /**
         * Menu, Recommended, QCA and QNA all name a column idAliment, so a query that joins two of
         * these tables has to qualify that column by table.
         */
        public interface Menu{
            final static String ID = "_id";
            final static String DAY = "dia";
            final static String MEAL = "menjada";
            final static String ID_USER = "idPerfil";
            final static String ID_FOOD = "idAliment";
            final static String PIECE = "racio";
        }
        /**
         * Twelve limit columns form a grid of MIN, MED and MAX prefixes against the WOM, MAN, GES
         * and LAC suffixes.
         */
        public interface Nutrients{
            final static String NAME_U = "nombreU";
            final static String MAX_GES = "maximGestant";
            final static String ID = "_id";
            final static String UNITS = "unitats";
            final static String MED_WOM = "mitjanaDona";
            final static String MED_GES = "mitjanaGestant";
            final static String MED_LAC = "mitjanaLactant";
            final static String MED_MAN = "mitjanaHome";
            final static String MIN_WOM = "minimDona";
            final static String MIN_MAN = "minimHome";
            final static String MIN_GES = "minimGestant";
            final static String MIN_LAC = "minimLactant";
            final static String MAX_WOM = "maximDona";
            final static String MAX_MAN = "maximHome";
            final static String MAX_LAC = "maximLactant";
        }
        public interface RangNutrients{
            final static String ID = "_id";
            final static String ID_NUT = "id_nutrient";
            final static String RANG = "franja";
            final static String SEX = "genere";
            final static String VALUE = "valor";
        }
        public interface Recommended{
            final static String ID = "_id";
            final static String ID_FOOD = "idAliment";
            final static String ID_DISEASE = "idPatologia";
            final static String FREC = "frequencia";
        }
        /**
         * QCA and QNA share one layout: an id, a food id, a second id and the same quantitat
         * amount column.
         */
        public interface QCA{
            final static String ID = "_id";
            final static String ID_FOOD = "idAliment";
            final static String ID_CON = "idContaminant";
            final static String AMOUNT = "quantitat";
        }
        public interface QNA{
            final static String ID = "_id";
            final static String ID_FOOD = "idAliment";
            final static String ID_NUT = "idNutrient";
            final static String AMOUNT = "quantitat";
        }
        public interface Profile{
            /**
             * CursorAdapter requires a column named _id, and the users list adapter reads this ID
             * from its cursor.
             */
            final static String ID = "_id";
            final static String NICK = "nick";
            final static String WEIGHT = "pes";
            final static String AGE = "edat";
            final static String HEIGHT = "alt";
            final static String IS_MAN = "esHome";
            final static String IS_PREG = "esGestant";
            final static String IS_BABY = "esLactant";
            final static String IS_SPORT = "esEsportista";
            final static String ID_DISEASE = "idPatologia";
            final static String COL = "col";
        }
        public interface Disease{
            final static String ID = "_id";
        }
        /**
         * The same three language suffixes as Descriptions, here on name columns.
         */
        public interface LangCol{
            final static String NAME_CA = "nom_ca";
            final static String NAME_EN = "nom_en";
            final static String NAME_ES = "nom_es";
        }

    }

    interface Setmana{
        /**
         * LENGHT equals the number of day codes, 0 to 6, and has the same value as DAYS_OF_WEEK.
         */
        static final int LENGHT = 7;
        static final int DILLUNS = 0;
        static final int DIMARTS = 1;
        static final int DIMECRES = 2;
        static final int DIJOUS = 3;
        static final int DIVENDRES = 4;
        static final int DISSABTE = 5;
        static final int DIUMENGE = 6;
    }
    interface Apat{
        /**
         * LENGHT 4 matches the codes 0 to 3 below it.
         */
        static final int LENGHT = 4;
        static final int ESMORZAR = 0;
        static final int DINAR = 1;
        static final int BERENAR = 2;
        static final int SOPAR = 3;
    }
    static final int DAYS_OF_WEEK = 7;
    interface Semafor{
        final static int VERMELL = 0;
        final static int GROC = 1;
        final static int BLAU = 2;
        final static int VERD = 3;
    }
    /**
     * Four codes from 0 to 3, the same span as Semafor and Apat.
     */
    interface Quantintat{
        final static int NO = 0;
        final static int PETITA = 1;
        final static int MITJANA = 2;
        final static int GRAN = 3;
    }
    /**
     * Ids here start at 1; most run 1 to 26, VIT_C is 27 and VIT_D is 29, and no field uses 19 or
     * 28.
     */
    interface Nutrients{
        final static int LENGHT = 27;
        final static int ENERGIA = 1;
        final static int PROTEINA = 2;
        final static int LIPIDS = 3;
        final static int AGS = 4;
        final static int AGM = 5;
        final static int AGP = 6;
        final static int COLESTEROL = 7;
        final static int GLUCIDS = 8;
        final static int SUCRES = 9;
        final static int FIBRA = 10;
        final static int SODI = 11;
        final static int POTASSI = 12;
        final static int CALCI = 13;
        final static int MAGNESI = 14;
        final static int FOSFOR = 15;
        final static int FERRO = 16;
        final static int ZINC = 17;
        final static int VIT_A = 18;
        final static int VIT_C = 27;
        final static int VIT_E = 20;
        final static int TIAMINA = 21;
        final static int RIBOFLAVINA = 22;
        final static int NIACINA = 23;
        final static int B6 = 24;
        final static int FOLIC = 25;
        final static int B12 = 26;
        final static int VIT_D = 29;
        /**
         * The first three codes are 0 to 2; the two exception codes follow as 3 for EXCEP_EXCES
         * and 4 for EXCEP_DEFICIT.
         */
        interface Franja{
            final static int DEFICIT = 0;
            final static int OPTIM = 1;
            final static int EXCES = 2;
            final static int EXCEP_DEFICIT = 4;
            final static int EXCEP_EXCES = 3;
        }
    }
    /**
     * Codes run 1 to 4, starting at 1 rather than 0.
     */
    interface Sex{
        static final int HOME = 1;
        static final int DONA = 2;
        static final int GEST = 3;
        static final int LACT = 4;
    }
    public interface CustomAxis{
        public interface Bounds{
            final static int HEIGHT = 75;

        }
    }

    /**
     * Only three disease ids are named, and they are not consecutive: 3, 6 and 7.
     */
    interface Patologies{
        static final int CELIAQUIA = 3;
        static final int INT_LACT = 7;
        static final int INT_FR_SECS = 6;
    }
    /**
     * Four codes from 0 to 3 with no gaps.
     */
    interface Graph{
        public static final int NUTRIENTS = 0;
        public static final int CONTAMINANTS = 1;
        public static final int NUTRIENT = 2;
        public static final int CONTAMINANT = 3;
    }
    interface Arguments{
        public static final String ELEM = "element";
        public static final String DAY = "day";
        public static final String GRAPH = "graph";
        public static final String WEEKLY = "weekly";
        public static final String USER = "user";
    }
    /**
     * The pairs nest: TARO spans 1 to 6, BLAU and OPT both span 2 to 5, and VERD spans 3 to 4, so
     * each narrower span lies inside the wider ones.
     */
    public interface LimitsFranja{
    	static final int MIN_BLAU = 2;
    	static final int MAX_BLAU = 5;
    	static final int MIN_OPT = 2;
    	static final int MAX_OPT = 5;
    	static final int MIN_TARO = 1;
    	static final int MAX_TARO = 6;
    	static final int MIN_VERD = 3;
    	static final int MAX_VERD = 4;

    }
    public interface SubFranja{
    	/**
    	 * Seven codes from 1 to 7, mirrored around VERDA at 4: each ESQ code and its DRT
    	 * counterpart add up to 8, for example ESQ_TARONJA 2 and DRT_TARONJA 6.
    	 */
    	static final int ESQ_VERMELLA = 1;
    	static final int ESQ_TARONJA = 2;
    	static final int ESQ_BLAVA = 3;
    	static final int VERDA = 4;
    	static final int DRT_BLAVA = 5;
    	static final int DRT_TARONJA = 6;
    	static final int DRT_VERMELLA = 7;
    	
    }
    interface Menu{
        /**
         * This Menu holds two int codes, 1 and 2, and is separate from the DataBase.Menu column
         * names.
         */
        final static int LECTURA = 1;
        final static int ESCRIPTURA = 2;
    }
    interface Contaminants{
    /**
     * Three codes from 0 to 2, fewer than the five in Nutrients.Franja.
     */
    interface Franja{
    	static final int OPTIM = 0;
    	static final int EXCES = 1;
    	static final int NO_LIMIT = 2;
    }	
      /**
       * Ids run from 1 to 12 without gaps, so LENGHT equals both the count and the largest id.
       */
      static final int LENGHT = 12;
    	static final int ARSENIC = 1;
        static final int CADMI = 2;
        static final int MERCURI = 3;
        static final int PLOM  = 4;
        static final int DIOXINES  = 5;
        static final int COMPOSTOS  = 6;
        static final int ETERCLORATS  = 7;
        static final int POLIBROMATS  = 8;
        static final int HEXACLORBENZE  = 9;
        static final int NAFTCLORATS  = 10;
        static final int HIDROCARBURS_CAN = 11;
        static final int HIDROCARBURS  = 12;
    }
    interface Recomanat {
    	/**
    	 * Three codes from 1 to 3, starting at 1.
    	 */
    	static final int SEMPRE = 1;
    	static final int OCASIONAL = 2;
    	static final int MAI = 3;
    }
}
