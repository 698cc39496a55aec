package com.torrolor.qattatna;

public final class R {
    private R() {}

    public static final class color {
        public static int primary = 0x7f0502ec;
        public static int primary_dark = 0x7f0502ed;
        public static int qattatna_accent = 0x7f0502f6;
        public static int qattatna_bg = 0x7f0502f7;
        public static int qattatna_card = 0x7f0502f8;
        public static int qattatna_input_bg = 0x7f0502f9;
        public static int qattatna_muted = 0x7f0502fa;
        public static int qattatna_primary = 0x7f0502fb;
        public static int qattatna_primary_dark = 0x7f0502fc;
        public static int qattatna_text = 0x7f0502fd;
        public static int secondary = 0x7f050300;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f070090;
        public static int ic_launcher_foreground = 0x7f070091;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static int add_expense = 0x7f0f001b;
        public static int add_person = 0x7f0f001c;
        public static int amount = 0x7f0f001d;
        public static int app_name = 0x7f0f001f;
        public static int balance = 0x7f0f0021;
        public static int cancel = 0x7f0f002f;
        public static int category = 0x7f0f0030;
        public static int country_name = 0x7f0f0035;
        public static int exchange_rate = 0x7f0f0038;
        public static int exchange_rate_format = 0x7f0f0039;
        public static int expense_name = 0x7f0f003a;
        public static int export_success = 0x7f0f003b;
        public static int export_trip = 0x7f0f003c;
        public static int fetch_exchange_rate = 0x7f0f0040;
        public static int fetch_failed = 0x7f0f0041;
        public static int import_previous_trip = 0x7f0f0044;
        public static int import_success = 0x7f0f0045;
        public static int invalid_file = 0x7f0f0046;
        public static int me = 0x7f0f006e;
        public static int negative_balance = 0x7f0f00ad;
        public static int new_trip = 0x7f0f00ae;
        public static int note = 0x7f0f00af;
        public static int number_of_expenses = 0x7f0f00b0;
        public static int number_of_people = 0x7f0f00b1;
        public static int paid_by = 0x7f0f00b2;
        public static int participants = 0x7f0f00b3;
        public static int person_name = 0x7f0f00b9;
        public static int positive_balance = 0x7f0f00ba;
        public static int recent_expenses = 0x7f0f00bb;
        public static int reports = 0x7f0f00bc;
        public static int sar = 0x7f0f00bd;
        public static int save = 0x7f0f00be;
        public static int settlement = 0x7f0f00c3;
        public static int start_new_trip = 0x7f0f00c6;
        public static int start_trip = 0x7f0f00c7;
        public static int total_expenses = 0x7f0f00c9;
        public static int trip_currency = 0x7f0f00ca;
        public static int trip_name = 0x7f0f00cb;
        public static int validation_amount_positive = 0x7f0f00cc;
        public static int validation_participants = 0x7f0f00cd;
        public static int validation_required = 0x7f0f00ce;
        public static int warning_replace_trip = 0x7f0f00cf;
        public static int welcome_description = 0x7f0f00d0;

        private string() {}
    }

    public static final class style {
        public static int Theme_Qattatna = 0x7f100271;

        private style() {}
    }
}
