/*
 * Draws a horizontal step indicator. onMeasure places the nodes evenly across the width, and
 * onDraw paints a white background, a progress line, then each node's drawable and optional label.
 * Nodes before curNodeIndex use the progressing drawable, the current one uses success or fail by
 * curNodeState, and later ones use the unprogressing drawable. The setters only store values and
 * neither remeasure nor invalidate, so node positions change only on the next measure pass.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;

import com.torviren.timespace.R;

import java.util.ArrayList;
import java.util.List;

public class MultiProgress extends View {

  private int nodeCount = 0;
  private Paint linePaint = new Paint();
  private Paint textPaint = new Paint();
  private Paint backgroundPaint = new Paint();
  private List<String> nodeTexts = new ArrayList<>();

  private Drawable progressingDrawable;     //进行中的图标
  private Drawable failDrawable;            //失败图标
  private Drawable successDrawable;         //成功图标
  private Drawable unProgressingDrawable;   //未进行中图标

  private int nodeRadius;                   //节点半径
  private int processingLineColor;        //进行中的线颜色

  /**
   * Fixed at the measured width of four characters; used as the horizontal margin for labels at
   * both ends.
   */
  private float textWidth;                  //根据字数计算得宽度

  /**
   * Only the value 1 draws the success drawable; every other value draws the fail drawable.
   */
  private int curNodeState;                 //当前节点状态，0 失败 1 成功
  private int curNodeIndex;                 //当前处于进行中的节点,从0开始

  int width;
  int height;

  /**
   * Rebuilt on every onMeasure; drawing reads it, so it must have been measured at least once.
   */
  private ArrayList<NodeInfo> nodes;

  class NodeInfo {
    Point position; //节点图标左上角坐标
    /**
     * Set to 1 for the node at curNodeIndex, but drawing compares indexes directly instead of
     * reading this.
     */
    int state;      //1当前节点 0其他节点
  }

  public MultiProgress(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public void setProcessingLineColor(@ColorRes int processingLineColor) {
    this.processingLineColor = getResources().getColor(processingLineColor);
  }

  public void setProgressFailDrawable(@DrawableRes int failDrawableId) {
    this.failDrawable = getResources().getDrawable(failDrawableId);
  }


  public void setProgressSuccessDrawable(@DrawableRes int successDrawableId) {
    this.successDrawable = getResources().getDrawable(successDrawableId);
  }

  public void setProgressingDrawable(@DrawableRes int progressingDrawableId) {
    this.progressingDrawable = getResources().getDrawable(progressingDrawableId);
  }


  public void setUnProgressingDrawable(@DrawableRes int unProgressingDrawableId) {
    this.unProgressingDrawable = getResources().getDrawable(unProgressingDrawableId);
  }


  public void setNodeRadius(int nodeRadius) {
    this.nodeRadius = nodeRadius;
  }

  public void setCurNodeNO(int index) {
    this.curNodeIndex = index;
  }

  public void setNodesNum(int num) {
    this.nodeCount = num;
  }


  public void setCurNodeState(int curNodeState) {
    this.curNodeState = curNodeState;
  }

  /**
   * Copies the list; it needs at least as many entries as there are nodes, because drawNodes
   * indexes it by node position.
   */
  public void setNodeText(List<String> nodeTexts) {
    this.nodeTexts.clear();
    this.nodeTexts.addAll(nodeTexts);
  }

  public MultiProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiProgress);
    // Defaults are 1 node, 10px radius, a blue line and the first node current with state 1.
    nodeCount = typedArray.getInteger(R.styleable.MultiProgress_mnodeCount, 1);


    nodeRadius = typedArray.getDimensionPixelSize(R.styleable.MultiProgress_mnormalRadius, 10);
    progressingDrawable = typedArray.getDrawable(R.styleable.MultiProgress_mprogressingDrawable);
    unProgressingDrawable = typedArray.getDrawable(R.styleable.MultiProgress_munProgressingDrawable);
    failDrawable = typedArray.getDrawable(R.styleable.MultiProgress_mfailDrawable);
    successDrawable = typedArray.getDrawable(R.styleable.MultiProgress_msuccessDrawable);


    processingLineColor = typedArray.getColor(R.styleable.MultiProgress_mprocessingLineColor, Color.BLUE);


    curNodeState = typedArray.getInt(R.styleable.MultiProgress_mcurNodeState, 1);
    curNodeIndex = typedArray.getInt(R.styleable.MultiProgress_mcurNodeIndex, 0);
    typedArray.recycle();

    linePaint.setAntiAlias(true);
    linePaint.setStrokeJoin(Paint.Join.ROUND);
    linePaint.setStrokeCap(Paint.Cap.ROUND);

    textPaint.setColor(getResources().getColor(R.color.black_33));
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(spToPx(getContext(), 12));
    textPaint.setTextAlign(Paint.Align.CENTER);

    backgroundPaint.setColor(Color.parseColor("#ffffff"));

    //按四个字的宽度计算文本宽
    textWidth = textPaint.measureText("国国国国");
  }


  /**
   * Uses scaledDensity so text follows the user's font scale, with the same round-to-nearest step
   * as dpToPx.
   */
  public int spToPx(Context context, float spValues) {
    float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValues * fontScale + 0.5f);
  }

  public int dpToPx(Context context, float dpValues) {
    float fontScale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValues * fontScale + 0.5f);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = getMeasuredWidth();
    height = getMeasuredHeight();

    nodes = new ArrayList<>();


    float textWidthC = textWidth / 2;
    // The width minus one text width is shared among the gaps. At width 600, textWidth 96 and 3
    // nodes, space is 504 / 2 = 252. With one node, the float division by zero gives infinity,
    // cast to Integer.MAX_VALUE, but it is only multiplied by i = 0.
    int space = (int) ((width - textWidth) / (nodeCount - 1));

    for (int i = 0; i < nodeCount; i++) {
      NodeInfo nodeInfo = new NodeInfo();
      // Icon tops sit one radius below the top edge.
      int cy = nodeRadius;

      if (i == 0) {
        // Positions are icon left edges. With the numbers above and radius 10, x is 48, 290 and
        // 532. The first icon starts at its label's center, middle icons are centered on their
        // label, and the last icon ends at its label's center.
        nodeInfo.position = new Point((int) (space * i + textWidthC), cy);
      } else if (i == nodeCount - 1) {
        nodeInfo.position = new Point((int) (space * i + textWidthC - nodeRadius * 2), cy);
      } else {
        nodeInfo.position = new Point((int) (space * i + textWidthC - nodeRadius), cy);
      }
      if (curNodeIndex == i) {
        nodeInfo.state = 1;
      } else {
        nodeInfo.state = 0;
      }

      nodes.add(nodeInfo);
    }

  }


  @Override
  protected void onDraw(Canvas canvas) {

    super.onDraw(canvas);
    drawBackground(canvas);
    drawProcessLine(canvas);
    drawNodes(canvas);
  }

  private void drawNodes(Canvas canvas) {


    for (int i = 0; i < nodes.size(); i++) {
      NodeInfo nodeInfo = nodes.get(i);
      Rect rect = new Rect(nodeInfo.position.x, nodeInfo.position.y,
          nodeInfo.position.x + nodeRadius * 2,
          nodeInfo.position.y + nodeRadius * 2);

      // The drawable is chosen by comparing the index with curNodeIndex.
      if (i < curNodeIndex) {

        progressingDrawable.setBounds(rect);
        progressingDrawable.draw(canvas);


      } else if (i == curNodeIndex) {


        if (curNodeState == 1) {

          successDrawable.setBounds(rect);
          successDrawable.draw(canvas);
        } else {

          failDrawable.setBounds(rect);
          failDrawable.draw(canvas);

        }


      } else {


        unProgressingDrawable.setBounds(rect);
        unProgressingDrawable.draw(canvas);

      }


      if (!nodeTexts.isEmpty()) {
        // Throws if nodeTexts is non-empty but shorter than the node list.
        String nodeText = nodeTexts.get(i);

        if (nodeText != null && !nodeText.trim().isEmpty()) {
          // The label is centered under the icon center (the text paint is center-aligned) with
          // its baseline 12dp above the bottom.
          canvas.drawText(nodeText, nodeInfo.position.x + nodeRadius, height - dpToPx(getContext(), 12), textPaint);
        }
      }

    }
  }


  private void drawBackground(Canvas canvas) {


    canvas.drawRect(0, 0, width, height, backgroundPaint);

  }


  private void drawProcessLine(Canvas canvas) {


    if (nodes.isEmpty()) {
      return;
    }

    linePaint.setColor(processingLineColor);
    // Integer division: radius 10 gives a 5px stroke, and radius 1 gives 0, which draws a
    // hairline.
    linePaint.setStrokeWidth(nodeRadius / 2);


    // Both values are left edges; the grey segment ends at the last icon's left edge, not at its
    // center.
    int minX = nodes.get(0).position.x;
    int maxX = nodes.get(nodes.size() - 1).position.x;


    //进行中的
    int baseY = nodes.get(curNodeIndex).position.y + nodeRadius;
    int stopX;
    // curNodeIndex must lie within 0..nodes.size()-1, or the lookups here throw.
    stopX = nodes.get(curNodeIndex).position.x + nodeRadius;
    canvas.drawLine(minX + nodeRadius, baseY, stopX, baseY, linePaint);

    //画未进行的
    linePaint.setColor(Color.parseColor("#ececec"));

    //当前为最后一个节点时不画
    if (curNodeIndex != nodes.size() - 1) {

      // Runs from the current icon's center to the last icon's left edge; skipped when the current
      // node is the last.
      canvas.drawLine(nodes.get(curNodeIndex).position.x + nodeRadius, baseY, maxX, baseY, linePaint);
    }



  }
}
