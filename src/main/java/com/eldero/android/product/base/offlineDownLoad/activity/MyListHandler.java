/*
 * Drives the offline download list screen from messages. It starts a single-category update,
 * reports byte progress, records each finished download, refreshes the list after a run ends,
 * merges server results into the update list and reports failures. All state is shared with
 * OfflineMyList through that activity's fields and static flags. Downloads run as a chain: code
 * 202 starts ZipThread, which unzips and advances currentIndex, and ProgressTimerTask polls every
 * 100 ms to start the next DownloadTask once isZipped is true.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.product.R;
import com.eldero.android.product.base.info.adapter.OfflineDownloadListAdapter;
import com.eldero.android.product.base.info.service.OfflineService;
import com.eldero.android.product.base.offline.model.entity.CateEntity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

class MyListHandler extends Handler {

    /**
     * The owning activity. Every branch reads and writes its fields directly, and this handler
     * keeps no state of its own.
     */
    final OfflineMyList list;

    MyListHandler(OfflineMyList list) {

        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 100 counts pageSize down. Only when it reaches zero are the progress dialog
        // dismissed, clearTimer cancelled, the view shown and popWindow hidden. With pageSize 3,
        // the third message finishes the sequence.
        if (msg.what == 100) {
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            list.updateButton.setVisibility(View.GONE);
            OfflineMyList.updateAll = false;
            list.pageSize--;
            if (list.pageSize == 0) {
                if (list.progressDialog != null) {
                    list.progressDialog.dismiss();
                }
                list.clearTimer.cancel();

                list.showView();
                list.popWindow.setVisibility(View.GONE);

            }
        } else if (msg.what == 707) {
            // 单个栏目更新
            list.selectedEntity = (CateEntity) msg.obj;
            // arg1 carries the row's position in tempList; code 202 later uses it to copy that
            // row's zip time.
            list.positionUpdate = msg.arg1;
            // The pending list is reduced to just the selected category, so it holds exactly one
            // entry.
            list.pendingList.clear();
            list.pendingList.add(list.selectedEntity);
            if (list.pendingList.size() > 0) {
                OfflineMyList.isLoading = true;
                OfflineMyList.isShow = true;
                OfflineMyList.updateSingle = true;
                // Every per-run field is reset so a previous run's index, byte counts, flags and
                // labels do not carry over. A new Timer is needed because code 999 cancels the old
                // one, and a cancelled java.util.Timer cannot schedule again.
                list.updateTimer = new Timer();
                list.currentIndex = 0;
                list.isDownloading = false;
                list.isCancelled = false;
                list.isZipped = false;
                list.isPaused = false;
                list.keepRunning = true;
                OfflineMyList.isUpdate = true;
                list.stateFlag = "0";
                list.downloadedBytes = 0;
                list.downloadNum = 0;
                list.downloadNoText.setText("");
                list.downloadStatusText.setText("");
                list.downloadProText.setText("");
                list.downloadStateLayout.setVisibility(View.GONE);
                list.popWindow.setVisibility(View.GONE);
                // downloadNum and currentList are assigned only after offlineCheck returns, so
                // during that call both still hold their earlier values.
                list.offlineCheck(list.pendingList);
                list.downloadNum = list.pendingList.size();
                list.currentList = list.pendingList;
            }
        } else if (msg.what == 101) {
            // 判断下载是否取消
            if (list.isCancelled)
                return;
            // A cancelled download drops late progress messages so its labels are not overwritten.
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);

            // Percent rounded to at most two decimals: 512000 of 2048000 bytes gives "25", and 1
            // of 3 gives "33.33". If contentLength is 0, the double division yields NaN or
            // infinity instead of throwing.
            String result = numberFormat.format((double) list.downloadedBytes
                    / (double) list.contentLength * 100.0);// 已下载百分比

            list.stateFlag = result;
            // The bar's maximum is the byte length cast to int and its progress is the raw byte
            // count, so the bar advances in bytes, not percent.
            list.downloadProgressBar.setMax((int) list.contentLength);
            list.downloadProgressBar.setProgress(list.downloadedBytes);
            list.downloadProText.setText(list.stateFlag + "%");
            list.downloadStatusText.setText("正在下载："
                    + list.currentList.get(list.currentIndex).getCateName());
            // Shows a 1-based position: index 0 with downloadNum 3 reads "1 / 3".
            list.downloadNoText.setText((list.currentIndex + 1) + " / "
                    + list.downloadNum);

        } else if (msg.what == 202) {
            // Code 202 marks one finished download. In single-update mode, the zip time from the
            // tapped tempList row is copied onto the current entry and saved.
            if (OfflineMyList.updateSingle) {
                list.currentList.get(list.currentIndex).setZipTime(
                        list.tempList.get(list.positionUpdate).getZipTime());
                list.offlineDao.updateSelectZipTime(list.currentList);

            }
            // Byte counters are reset so the next download's progress starts from zero.
            list.downloadedBytes = 0;
            list.contentLength = 0;
            list.downloadStatusText.setText("下载完成");
            // The category is stamped with today's date in yyyy-MM-dd form, saved, and its
            // selection time updated to the same value.
            list.pendingText = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            list.currentList.get(list.currentIndex).setCateTime(list.pendingText);
            list.offlineDao.saveDownload(list.currentList.get(list.currentIndex));
            list.offlineDao.updateSelectTime(list.currentList.get(list.currentIndex)
                    .getCateId(), list.currentList.get(list.currentIndex)
                    .getCateTime());

            list.offlineInfoList.setSelection(list.currentIndex);
            // ZipThread unzips and then advances currentIndex. The timer task first runs after 100
            // ms, then every 100 ms, and starts the download at the new index once unzipping is
            // flagged done.
            new ZipThread(this).start();
            list.updateTimer.schedule(new ProgressTimerTask(this), 100, 100);
            // The adapter is rebuilt from the cache so the finished category appears in the list.
            list.downloadList = list.cacheManager.loadCachedResources();
            list.downloadAdapter = new OfflineDownloadListAdapter(list.downloadList,
                    list, list.mHandler, OfflineMyList.isShow);
            list.offlineInfoList.setAdapter(list.downloadAdapter);


        } else if (msg.what == 999) {
            // Code 999 ends a run. Single updates only reload the cache and data; full updates
            // first clear updateAll and save the server category list held in tempList.
            if (OfflineMyList.updateSingle) {
                list.downloadList = list.cacheManager.loadCachedResources();
                list.updateData();

            } else if (OfflineMyList.updateAll) {
                OfflineMyList.updateAll = false;

                new OfflineService(list).saveCateList(list.tempList);

                list.downloadList = list.cacheManager.loadCachedResources();
                list.updateData();

            }
            // Cleanup shared by both modes: status views are hidden, the download flags cleared,
            // and the update timer cancelled, which stops any scheduled ProgressTimerTask.
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            list.isDownloading = false;
            OfflineMyList.isLoading = false;
            list.updateTimer.cancel();
            list.downloadList = list.cacheManager.loadCachedResources();
            list.downloadAdapter = new OfflineDownloadListAdapter(list.downloadList,
                    list, list.mHandler, true);
            list.offlineInfoList.setAdapter(list.downloadAdapter);
        } else if (msg.what == 212) {

            // Code 212 delivers the server category list. The cached list is refilled in place
            // rather than replaced, then every entry whose isupdate is "1" is collected for
            // update.
            list.tempList = (ArrayList<CateEntity>) msg.obj;
            list.downloadList.clear();

            list.downloadList.addAll(list.cacheManager.loadCachedResources());
            list.downloadAdapter = new OfflineDownloadListAdapter(list.downloadList,
                    list, list.mHandler, true);
            list.offlineInfoList.setAdapter(list.downloadAdapter);
            list.updateList.clear();
            for (int i = 0; i < list.downloadList.size(); i++) {
                if ("1".equals(list.downloadList.get(i).getIsupdate())) {
                    list.updateList.add(list.downloadList.get(i));
                }
            }
            // The merge below reads unfinishedList after reDown has run.
            list.reDown();
            if (list.unfinishedList.size() > 0) {
                if (list.updateList.size() > 0) {
                    // Unfinished categories are appended unless an entry with the same cate id is
                    // already queued. With updates {1,2} and unfinished {2,3}, only 3 is added.
                    for (int i = 0; i < list.unfinishedList.size(); i++) {
                        boolean found = false;
                        for (int j = 0; j < list.updateList.size(); j++) {
                            if (list.updateList.get(j).getCateId()
                                    .equals(list.unfinishedList.get(i).getCateId())) {
                                found = true;
                            }
                        }
                        if (!found) {
                            list.updateList.add(list.unfinishedList.get(i));
                        }
                    }
                } else {
                    list.updateList.addAll(list.unfinishedList);
                }
            }

            // The update button shows only when at least one category needs updating or resuming.
            if (list.updateList.size() > 0) {
                list.updateButton.setVisibility(View.VISIBLE);
            } else {
                list.updateButton.setVisibility(View.GONE);
            }
        } else if (msg.what == 0) {
            // Code 0 is a network failure: the loading and full-update flags are cleared, the
            // status views hidden and the bad_net string shown.
            OfflineMyList.isLoading = false;
            OfflineMyList.updateAll = false;
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);

            Toast.makeText(list, list.getString(R.string.bad_net),
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 301) {

        } else if (msg.what == 302) {
            // Code 302 reports an invalid or damaged archive. It does the same cleanup as code 0,
            // then sets isShow and reloads the list from the cache.
            OfflineMyList.isLoading = false;
            OfflineMyList.updateAll = false;
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            Toast.makeText(list, "压缩文件不合法,可能被损坏!", Toast.LENGTH_SHORT)
                    .show();
            OfflineMyList.isShow = true;
            list.downloadList = list.cacheManager.loadCachedResources();
            list.updateData();

        }
        // The base Handler call runs after every branch except the cancelled-progress return,
        // which skips it.
        super.handleMessage(msg);
    }

}
