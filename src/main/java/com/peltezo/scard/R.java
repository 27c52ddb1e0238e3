package com.peltezo.scard;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int simcard = 0x7f070289;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f11001d;
	}

	public static final class raw {
		private raw() {
		}

		public static final int ais_sim_lib = 0x7f100000;
	}
}
