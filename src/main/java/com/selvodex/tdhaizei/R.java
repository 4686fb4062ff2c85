package com.selvodex.tdhaizei;

public final class R {

    public static final class layout {
        public static final int progress = 2130903113;
    }

    public static final class id {
        public static final int progress = 2131231041;
    }

    public static final class string {
        public static final int cancel = 2131296372;
        public static final int defalutLocalNotifactionTicker = 2131296375;
        public static final int defalutLocalNotifactionTitle = 2131296374;
        public static final int downloadTitle = 2131296369;
        public static final int exit = 2131296370;
        public static final int exit_message = 2131296373;
        public static final int ok = 2131296371;
    }
}
