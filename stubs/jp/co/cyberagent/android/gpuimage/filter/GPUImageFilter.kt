/*
 * Each setter only stores its value in a private field that nothing reads, unlike GPUImage, whose
 * filter setters pass the value on to the filter's shader.
 */
package jp.co.cyberagent.android.gpuimage.filter

/*
 * Plain stand-ins for the GPUImage filters that FilterPresets names, with the setters it calls:
 * each keeps its settings, and the GPUImage stand-in applies none of them (see GPUImage.kt).
 */
open class GPUImageFilter

class GPUImageContrastFilter : GPUImageFilter()

class GPUImageBrightnessFilter : GPUImageFilter() {
    private var brightness = 0f
    fun setBrightness(value: Float) {
        brightness = value
    }
}

class GPUImageGammaFilter : GPUImageFilter()

class GPUImagePixelationFilter : GPUImageFilter() {
    private var pixel = 1f
    fun setPixel(value: Float) {
        pixel = value
    }
}

class GPUImageSepiaToneFilter : GPUImageFilter()

class GPUImageGrayscaleFilter : GPUImageFilter()

class GPUImageMonochromeFilter : GPUImageFilter()

class GPUImageSobelEdgeDetectionFilter : GPUImageFilter()

class GPUImageGaussianBlurFilter : GPUImageFilter()

class GPUImageSharpenFilter : GPUImageFilter() {
    private var sharpness = 0f
    fun setSharpness(value: Float) {
        sharpness = value
    }
}

class GPUImageSaturationFilter : GPUImageFilter() {
    private var saturation = 1f
    fun setSaturation(value: Float) {
        saturation = value
    }
}

class GPUImageExposureFilter : GPUImageFilter()

class GPUImageHighlightShadowFilter : GPUImageFilter() {
    private var shadows = 0f
    fun setShadows(value: Float) {
        shadows = value
    }
    private var highlights = 1f
    fun setHighlights(value: Float) {
        highlights = value
    }
}

class GPUImageHueFilter : GPUImageFilter() {
    private var hue = 90f
    fun setHue(value: Float) {
        hue = value
    }
}
