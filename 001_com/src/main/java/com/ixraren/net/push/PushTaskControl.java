package com.ixraren.net.push;

import com.ixraren.net.push.errors.PushException;

import java.util.List;

public interface PushTaskControl {

	/**
	 * The public view of a task's status. UNKNOWN is the default before any status is filled in.
	 */
	public static class TaskStatus {
		public enum Status {
			PENDING,
			RUNNING,
			COMPLETED,
			CANCELLED,
			UNKNOWN
		}

		public Status	status;
		public int	push_ack_count;
		public int	effective_push_ack_count;

		TaskStatus() {
			this.status = Status.UNKNOWN;
		}

	}

	/**
	 * 增加Client到消息推送列表中
	 * @param task_id	任务ID
	 * @param clients	Client列表
	 */
	public void appendClients(String task_id, List<String> clients) throws PushException;

	/**
	 * 取消任务
	 *
	 * @param task_id	任务ID
	 */
	public void cancelTask(String task_id) throws PushException;

	/**
	 * 创建个体推送任务
	 *
	 * @param message	推送消息
	 * @param clients	Clients
	 * @param begin_time	开始时间，单位为UTC时间，单位为秒
	 * @param end_time	结束时间，单位为UTC时间，单位为秒
	 * @return		taskid
	 */
	public String createIndividualPushTask(byte[] message, List<String> clients, long begin_time, long end_time)
			throws PushException;

	/**
	 * 创建基于标签的推送任务
	 *
	 * @param message	推送消息
	 * @param tags	标签
	 * @param begin_time	开始时间，单位为UTC时间，单位为秒
	 * @param end_time	结束时间，单位为UTC时间，单位为秒
	 * @return		taskid
	 */
	public String createTagPushTask(byte[] message, List<String> tags, long begin_time, long end_time)
			throws PushException;

	/**
	 * Get status of specified push task.
	 *
	 * @param task_id Identifier of the task
	 * @return a TaskStatus object
	 */
	public TaskStatus getTaskStatus(String task_id) throws PushException;

	/**
	 * The unit is not stated here. The value applies to calls made after it is set.
	 */
	public void setTimeout(int timeout);
}

/* EOF */
