/*
 * A modal dialog with an optional title, message and icon, a confirm button and an optional cancel
 * button, all set up through chainable setters that only store values. When the dialog is first
 * shown, onCreate inflates the layout and blocks both outside-touch and back-key cancel. initView
 * then reads the stored fields once to fill the views and build rounded button backgrounds, and
 * initEvent routes button taps to onClickBottomListener. So setters must run before the first
 * show, and setPositive must get a non-null value, as must setNegtive unless setCancelHide was
 * called.
 */
package uts.sdk.modules.uqstDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.dcloud.uni_modules.uqst_dialog.R
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.times
import java.io.File

open class CommonDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    open var title: String? = null

    open var message: String? = null

    /**
     * Used only when imageResId is -1; it is treated as a resource path and loaded from a file.
     */
    open var imageUrL: String? = null

    /**
     * -1 means no built-in icon; a value set by setImageResId takes precedence over imageUrL.
     */
    open var imageResId: Number = -1

    /**
     * May stay null; taps then do nothing, and no shown handler dismisses the dialog.
     */
    open var onClickBottomListener: OnClickBottomListener? = null

    open var positiveBn: Button? = null

    open var negtiveBn: Button? = null

    open var titleTv: TextView? = null

    open var messageTv: TextView? = null

    open var imageIv: ImageView? = null

    /**
     * True by default, which shows the cancel button; setCancelHide makes it false, which hides
     * cancel and keeps 15dp vertical padding instead of 13dp.
     */
    open var isSingle = true

    /**
     * Set in init and used by dip2px for the screen density.
     */
    open var contextAv: Context? = null

    /**
     * Always dereferenced in initView, so it must be set before the first show.
     */
    open var positiveBnPar: PositiveBnParType? = null

    /**
     * Dereferenced only when isSingle is true.
     */
    open var negtiveBnPar: NegtiveBnParType? = null

    init {
        this.contextAv = context
    }

    /**
     * setContentView must come before initView, because findViewById searches the content just
     * set, and initEvent needs the buttons that initView found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uqst_dialog)
        setCanceledOnTouchOutside(false)
        super.setCancelable(false)
        initView()
        initEvent()
    }

    /**
     * Runs once per dialog instance, so setter calls after the first show do not appear on screen.
     */
    private fun initView() {
        negtiveBn = findViewById(R.id.negtive)
        positiveBn = findViewById(R.id.positive)
        titleTv = findViewById(R.id.title)
        imageIv = findViewById(R.id.image)
        messageTv = findViewById(R.id.message)
        messageTv!!.setMovementMethod(ScrollingMovementMethod.getInstance())
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (!TextUtils.isEmpty(title)) {
            titleTv!!.setText(title)
            titleTv!!.setVisibility(View.VISIBLE)
        } else {
            titleTv!!.setVisibility(View.GONE)
        }
        val contentSize: Int = 16
        // An empty message leaves the message view as the layout defines it.
        if (!TextUtils.isEmpty(message)) {
            messageTv!!.setText(message)
            messageTv!!.setTextSize(contentSize.toFloat())
            //设置文本至少135高度
            messageTv!!.setMinHeight(135)
            //设置文本垂直居中
            messageTv!!.setGravity(Gravity.CENTER_VERTICAL)
        }
        //设置图片icon：优先使用内置资源，其次使用自定义路径
        if (imageResId != -1) {
            imageIv!!.setImageResource(imageResId.toInt())
            imageIv!!.setVisibility(View.VISIBLE)
        } else if (imageUrL != null) {
            // getResourcePath turns the stored string into a file path, which is loaded as a file
            // URI.
            imageIv!!.setImageURI(Uri.fromFile(File(UTSAndroid.getResourcePath(imageUrL.toString()))))
            imageIv!!.setVisibility(View.VISIBLE)
        } else {
            imageIv!!.setVisibility(View.GONE)
        }
        // dip2px rounds up, so 15dp at density 2.75 gives ceil(41.25) = 42 px.
        var verticalPadding = dip2px(this.contextAv!!, 15)

        if (isSingle) {
            // At density 2.75 this gives ceil(35.75) = 36 px.
            verticalPadding = dip2px(this.contextAv!!, 13)

            //1.设置取消按钮 背景颜色 字体颜色
            if (!TextUtils.isEmpty(negtiveBnPar!!.cancelText)) {
                negtiveBn!!.setText(negtiveBnPar!!.cancelText)
            } else {
                negtiveBn!!.setText("取消")
            }

            // Color.parseColor throws IllegalArgumentException on an unrecognised string. The ?:
            // "" only satisfies the type, since isEmpty has already excluded null.
            if (!TextUtils.isEmpty(negtiveBnPar!!.cancelColor)) {
                negtiveBn!!.setTextColor(
                    Color.parseColor(
                        negtiveBnPar!!.cancelColor ?: ""
                    )
                )
            }
            // Each null field falls back to its own default on its own, so a partly filled
            // NegtiveBnParType still styles fully.
            val cancelBg: String = negtiveBnPar!!.cancelBg ?: "#FBFBFB"
            val cancelRounded: Number = negtiveBnPar!!.cancelRounded ?: 80
            val cancelBorderColor: String = negtiveBnPar!!.cancelBorderColor ?: "#E8E8E8"

            val cancelDrawable: GradientDrawable = GradientDrawable()
            cancelDrawable.setColor(
                Color.parseColor(
                    cancelBg
                )
            ) //背景色
            cancelDrawable.setStroke(
                2,
                Color.parseColor(
                    cancelBorderColor
                )
            ) //边框粗细及颜色
            // The radius is given in dp, so the 80dp default becomes ceil(80 × density) px.
            cancelDrawable.setCornerRadius(
                dip2px(this.contextAv!!, cancelRounded).toFloat()
            )

            negtiveBn!!.setBackground(cancelDrawable)
            negtiveBn!!.setVisibility(View.VISIBLE)
        } else {
            negtiveBn!!.setVisibility(View.GONE)
        }

        // Both buttons get the same padding, even when the cancel button is hidden.
        negtiveBn!!.setPadding(0, verticalPadding.toInt(), 0, verticalPadding.toInt())
        positiveBn!!.setPadding(0, verticalPadding.toInt(), 0, verticalPadding.toInt())

        //确认按钮
        if (!TextUtils.isEmpty(positiveBnPar!!.confirmText)) {
            positiveBn!!.setText(positiveBnPar!!.confirmText)
        } else {
            positiveBn!!.setText("确定")
        }

        if (!TextUtils.isEmpty(positiveBnPar!!.confirmColor)) {
            positiveBn!!.setTextColor(Color.parseColor(positiveBnPar!!.confirmColor ?: ""))
        }

        // As with cancel, each missing field falls back on its own.
        val confirmBg: String = positiveBnPar!!.confirmBg ?: "#FF9800"
        val confirmRounded: Number = positiveBnPar!!.confirmRounded ?: 80
        val confirmBorderColor: String = positiveBnPar!!.confirmBorderColor ?: "#FF9800"
        val confirmDrawable = GradientDrawable()

        confirmDrawable.setColor(Color.parseColor(confirmBg)) //背景色
        confirmDrawable.setStroke(2, Color.parseColor(confirmBorderColor)) //边框粗细及颜色
        confirmDrawable.setCornerRadius(
            dip2px(this.contextAv!!, confirmRounded).toFloat()
        )
        positiveBn!!.setBackground(confirmDrawable)
    }

    private fun initEvent() {
        positiveBn!!.setOnTouchListener(bntOnTouchListener(positiveBn))
        negtiveBn!!.setOnTouchListener(bntOnTouchListener(negtiveBn))

        //设置确定按钮
        positiveBn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the listener at tap time, so a listener set after the first show still
                // receives taps.
                if (onClickBottomListener != null) {
                    onClickBottomListener!!.onPositiveClick()
                }
            }
        })
        //设置取消按钮
        negtiveBn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onClickBottomListener != null) {
                    onClickBottomListener!!.onNegtiveClick()
                }
            }
        })
    }

    /**
     * @param onClickBottomListener
     * @return CommonDialog
     * @description 设置 按钮 点击事件
     * @function setOnClickBottomListener
     */
    open fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener): CommonDialog {
        // Returns this so that calls can be chained.
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    /**
     * @param iconType [String]
     * @return CommonDialog
     * @description 设置 icon Type 默认的错误、成功，或者自定的都可自定义Src
     * @function setImageResId
     */
    open fun setImageResId(iconType: String?): CommonDialog {
        // "succeed" and "error" select built-in drawables, and any other non-null string is stored
        // as an image path. Null leaves both fields unchanged. A stored path is ignored once a
        // built-in id is set, because initView checks imageResId first.
        if (iconType == "succeed") {
            imageResId = R.drawable.succeed
        } else if (iconType == "error") {
            imageResId = R.drawable.error
        } else if (iconType != null) {
            imageUrL = iconType
        }
        return this
    }

    /**
     * @param positive [PositiveBnParType]
     * @return CommonDialog
     * @description 设置 确认按钮参数
     * @function setPositive
     */
    open fun setPositive(positive: PositiveBnParType?): CommonDialog {
        positiveBnPar = positive
        return this
    }

    /**
     * @param negtive [NegtiveBnParType]
     * @return CommonDialog
     * @description 设置 取消按钮参数
     * @function setNegtive
     */
    open fun setNegtive(negtive: NegtiveBnParType?): CommonDialog {
        negtiveBnPar = negtive
        return this
    }

    /**
     * @param message [String]
     * @return CommonDialog
     * @description 设置 内容
     * @function setMessage
     */
    open fun setMessage(message: String?): CommonDialog {
        this.message = message
        return this
    }

    /**
     * @param title [String]
     * @return CommonDialog
     * @description 设置 标题
     * @function setDialogTitle
     */
    open fun setDialogTitle(title: String?): CommonDialog {
        this.title = title
        return this
    }

    /**
     * @return CommonDialog
     * @description 只有确认/ {true: 确认按钮 取消按钮，false: 只有确认}
     * @function setCancelHide
     */
    open fun setCancelHide(): CommonDialog {
        // No shown setter sets isSingle back to true.
        this.isSingle = false
        return this
    }

    /**
     * @param context [Context]
     * @param dipValue [Number]
     * @return [Number]
     * @description dp 转 px
     * @function dip2px
     */
    open fun dip2px(context: Context, dipValue: Number): Number {
        // Density is pixels per dp. The times operator multiplies the Number by it, and ceil
        // rounds up, so 13dp at 1.5 gives 19.5, which becomes 20.
        val scale: Float = context.getResources().getDisplayMetrics().density
        return io.dcloud.uts.Math.ceil(dipValue * scale)
    }
}
