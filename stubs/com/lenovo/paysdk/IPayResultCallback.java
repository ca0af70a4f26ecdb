/*
 * Stand-in for the Lenovo payment SDK's result callback, which no registry serves; only what
 * lorlalin.exts.LenovoApp uses.
 */
package com.lenovo.paysdk;

public interface IPayResultCallback {
	void onPayResult(ResultBean res);

	class ResultBean {
		private final boolean success;
		private final int detailCode;

		public ResultBean(boolean success, int detailCode) {
			this.success = success;
			this.detailCode = detailCode;
		}

		public boolean isSuccess() {
			return success;
		}

		public int getDetailCode() {
			return detailCode;
		}
	}
}
