// Inlined into spa/index.html by the app (configureWebViewLoad): what the app's own scripts call on
// the "android" bridge besides its Java methods. passImagesToSpa hands pictures over as
// android.b64toBlob("<base64 JPEG>").
android.b64toBlob = function (b64, type) {
  var bytes = atob(b64), array = new Uint8Array(bytes.length);
  for (var i = 0; i < bytes.length; i++) array[i] = bytes.charCodeAt(i);
  return new Blob([array], { type: type || 'image/jpeg' });
};
