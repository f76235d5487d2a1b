/* Injected into the app's web pages: the results the app hands back for sharelinkPayJs calls. */
(function () {
    if (window.ZxiPay) return;
    window.ZxiPay = {
        payOk: 'payok',
        payFail: 'payfail',
        payCancel: 'paycancel',
        result: null,
        onResult: null,
        callback: function (result) {
            ZxiPay.result = result;
            if (typeof ZxiPay.onResult === 'function') ZxiPay.onResult(result);
        }
    };
})();
